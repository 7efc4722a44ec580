package com.quasavex.mrc.business.ui.activity

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import com.quasavex.assistantphone.connect.AccountHeadsets
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.junit.Assert.assertArrayEquals
import org.robolectric.annotation.Config
import android.os.Looper
import android.view.View
import app.connect.device.ConnectRouter
import app.lanserver.net.LanServer
import androidx.recyclerview.widget.RecyclerView
import app.network.waitOnMainLooper
import com.quasavex.assistantphone.R
import com.quasavex.mrc.business.lanserver.data.MrcAction
import com.quasavex.mrc.business.ui.fragment.CautionListFragment
import com.quasavex.mrc.business.utils.AssetsHelper
import com.quasavex.mrc.business.ui.viewmodel.MainVM
import com.quasavex.mrc.business.utils.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.DefaultSSLWebSocketServerFactory
import org.java_websocket.server.WebSocketServer
import java.time.Duration

/** Mixed-reality capture from the devices page: tutorial, calibration with the headset, record start and stop, preview and export. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class MrcCaptureTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theHeadsetCalibratesThePhoneAndARecordingIsPreviewedAndSavedToTheAlbum() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val album = Robolectric.setupContentProvider(AlbumStore::class.java, MediaStore.AUTHORITY)
        // Signed in, the devices page's capture entry opens MRC on the selected headset.
        AccountHeadsets.openDevicesPage(AccountHeadsets.headset("PA7110", "Headset", "s", 1, CommonUtils.localIp)).mMenuMrc.performClick()
        val splash = Robolectric.buildActivity(MrcSplashActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        splash.binding.skipText.performClick()
        val main = Robolectric.buildActivity(MrcMainActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        assertTrue(splash.isFinishing)

        // The headset starts calibrating, then reports the pose, then a game starts on it.
        val headset = LanServer.getInstance().actionLiveData
        headset.value = MrcAction(810)
        headset.value = MrcAction(1201, data = "0.1,0.2,0.3,0,0,0,1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.clibration_success_tips), main.binding.calibrationPage.tvOptionTip.text)
        headset.value = MrcAction(1103, name = "com.example.game")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        waitOnMainLooper { main.viewModel.processState.value == MainVM.PROCESS_ACTIVE }
        val page = main.binding.recordPage
        assertEquals(View.VISIBLE, page.visibility)
        assertEquals(View.GONE, main.binding.calibrationPage.visibility)

        page.btnRecord.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val path = main.viewModel.recordPageData.currentVideoPath!!
        assertTrue(path.endsWith(".mp4"))
        assertEquals(View.INVISIBLE, page.ivExit.visibility)

        Thread.sleep(400) // the button takes one tap per 300 ms
        page.btnRecord.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, page.ivExit.visibility)

        // The recorder reports the stop: the preview opens on the recording, and saving exports it.
        val review = shadowOf(app).nextStartedActivity
        assertEquals(MrcPreviewActivity::class.java.name, review.component!!.className)
        assertEquals(path, review.getStringExtra("video_path"))
        val preview = Robolectric.buildActivity(MrcPreviewActivity::class.java, review).setup().get()
        preview.binding.tvSaveVideo.performClick()
        waitOnMainLooper { preview.isSaved }
        assertTrue(preview.isSaved)
        // The album holds the recorded clip under Movies/MRC, no longer pending.
        val clip = album.rows.single()
        assertEquals(File(path).name, clip.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("Movies/MRC", clip.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals(false, clip.getAsBoolean(MediaStore.MediaColumns.IS_PENDING))
        assertArrayEquals(File(path).readBytes(), album.file(1).readBytes())
    }

    /** The phone's media store: each inserted entry keeps its values and the bytes written to it. */
    class AlbumStore : ContentProvider() {
        val rows = ArrayList<ContentValues>()

        fun file(id: Long) = File(context!!.cacheDir, "album-$id")

        override fun onCreate() = true

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            rows.add(ContentValues(values))
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
            rows[ContentUris.parseId(uri).toInt() - 1].putAll(values)
            return 1
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode))

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    /** The headset's side of the LAN link: a TLS WebSocket server on port 10002 holding the key pair of the pinned `lanserver.cer` (which names 127.0.0.1 only). */
    private class Headset(ip: String) : WebSocketServer(InetSocketAddress(ip, 10002)) {
        val opened = CountDownLatch(1)
        init {
            val ks = KeyStore.getInstance("PKCS12").apply { Headset::class.java.getResourceAsStream("/headset.p12")!!.use { load(it, "secret".toCharArray()) } }
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, "secret".toCharArray()) }
            setWebSocketFactory(DefaultSSLWebSocketServerFactory(SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }))
            isReuseAddr = true
        }
        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) = opened.countDown()
        override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {}
        override fun onMessage(conn: WebSocket, message: String) {}
        override fun onError(conn: WebSocket?, ex: Exception) {}
        override fun onStart() {}
    }

    @Test
    fun captureConnectsToTheHeadsetAtItsLanAddress() {
        val headset = Headset(CommonUtils.localIp).apply { start() }
        try {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            AccountHeadsets.openDevicesPage(AccountHeadsets.headset("PA7110", "Headset", "s", 1, CommonUtils.localIp)).mMenuMrc.performClick()
            val splash = Robolectric.buildActivity(MrcSplashActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            splash.binding.skipText.performClick()
            val main = Robolectric.buildActivity(MrcMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

            // The phone opens the wss link to the headset's LAN address, which its certificate does not name.
            waitOnMainLooper { main.binding.calibrationPage.tvOptionTip.text.toString() == app.getString(R.string.phone_connected_tips) }
            assertEquals(app.getString(R.string.phone_connected_tips), main.binding.calibrationPage.tvOptionTip.text)
            assertTrue(headset.opened.await(5, TimeUnit.SECONDS))
            assertEquals(CommonUtils.localIp, LanServer.getInstance().remoteIp)
            LanServer.getInstance().socketClient?.closeBlocking()
        } finally {
            headset.stop(1000)
        }
    }

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theCalibrationPagesGuideOpensItsTeachingVideoMutedUntilTheVoiceIsTurnedOn() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ConnectRouter.openMrc(app, "PA7110", CommonUtils.localIp, "Headset")
        val splash = Robolectric.buildActivity(MrcSplashActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        splash.binding.skipText.performClick()
        val main = Robolectric.buildActivity(MrcMainActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()

        // The caution icon opens the guide drawer; its first guide's poster opens the teaching video.
        main.binding.calibrationPage.ivCaution.performClick()
        layOut(main.window.decorView)
        val guides = main.supportFragmentManager.fragments.filterIsInstance<CautionListFragment>().first()
        val rows = guides.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        layOut(rows)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_poster).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AssetsHelper.getVideos()[0], intent.getStringExtra("video_path"))
        assertEquals("connect", intent.getStringExtra("from_stage"))
        // Opening MRC copied the shipped guide into the video workspace, where the teaching page plays it.
        waitOnMainLooper { File(AssetsHelper.getVideos()[0]).isFile }
        assertTrue(File(AssetsHelper.getVideos()[0]).length() > 0)

        val teaching = Robolectric.buildActivity(TeachingActivity::class.java, intent).setup().get()
        assertEquals("lecture", teaching.fromTab)
        assertEquals(0, teaching.unmuted)
        teaching.findViewById<View>(R.id.iv_top_right).performClick()
        assertEquals(1, teaching.unmuted)
        teaching.findViewById<View>(R.id.iv_top_left).performClick()
        assertTrue(teaching.isFinishing)
    }
}
