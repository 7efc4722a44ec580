package com.quasavex.assistantphone.connect.activity.video

import android.Manifest
import android.content.ContentProvider
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import app.network.waitOnMainLooper
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.AccountHeadsets
import com.quasavex.assistantphone.connect.websocket.WebSocketService
import com.quasavex.assistantphone.share.dialog.ShareVideoDialog
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

/** Job: edit two co-recordings picked on the record page's local videos, produce them through the engine and offer the result for sharing. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class VideoEditActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The phone's media store: the videos it holds. */
    class VideoStore : ContentProvider() {
        private val rows = ArrayList<ContentValues>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri? = uri.also { rows.add(values!!) }
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
            MatrixCursor(projection).apply { rows.forEach { row -> addRow(projection!!.map { row.get(it) }) } }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private fun recording(name: String, duration: String): String {
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), name)
        file.parentFile!!.mkdirs()
        file.writeText(name)
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, duration)
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720")
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280")
        app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Video.Media.DATA, file.path)
            put(MediaStore.Video.Media.DURATION, duration.toLong())
        })
        return file.path
    }

    @Test
    fun editThenProduceWritesTheVideoAndOffersSharing() {
        Robolectric.setupContentProvider(VideoStore::class.java, MediaStore.AUTHORITY)
        val headset = recording("headset.mp4", "8000")
        recording("phone.mp4", "10000")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // The record page's first visit plays its guide video.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        AccountHeadsets.openDevicesPage(AccountHeadsets.headset("SN-EDIT", "Headset", "pair-secret", 1)).mMenuRecord.performClick()
        val service = Robolectric.setupService(WebSocketService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, WebSocketService::class.java), service.onBind(Intent(app, WebSocketService::class.java)))
        val record = Robolectric.buildActivity(VideoRecordActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        record.localVideoIcon.performClick()
        val select = Robolectric.buildActivity(VideoSelectActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitOnMainLooper { select.videos.size == 2 }
        // The headset's recording is picked first (1), then the phone's (2).
        val first = select.videos.indexOfFirst { it.path == headset }
        for (position in listOf(first, 1 - first)) {
            select.videoList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            select.videoList.layout(0, 0, 1080, 1920)
            select.videoList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        select.operateText.performClick()
        val edit = Robolectric.buildActivity(VideoEditActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        // Opening the editor copies the shipped mask assets, then adds the tracks.
        waitOnMainLooper { edit.veEditor.duration == 8000 }
        assertTrue(File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "pico_mask/black_720_1280.png").isFile)
        assertEquals(8000, edit.veEditor.duration)

        edit.findViewById<android.view.View>(R.id.iv_phone_volume).performClick()
        assertEquals("音量 关", edit.findViewById<TextView>(R.id.tv_phone_volume).text.toString())

        edit.findViewById<android.view.View>(R.id.tv_preview).performClick()
        val next = shadowOf(edit).nextStartedActivityForResult
        assertEquals(998, next.requestCode)
        val preview = Robolectric.buildActivity(VideoPreviewActivity::class.java, next.intent).setup().get()
        assertTrue(preview.playing)

        preview.findViewById<android.view.View>(R.id.tv_produce).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val produced = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.listFiles()!!.single()
        assertTrue(produced.name.startsWith("pico_"))
        assertEquals("phone.mp4", produced.readText())
        assertNotNull(preview.supportFragmentManager.findFragmentByTag(ShareVideoDialog::class.java.simpleName))
    }
}
