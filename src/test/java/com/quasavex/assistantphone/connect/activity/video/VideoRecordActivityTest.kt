package com.quasavex.assistantphone.connect.activity.video

import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config
import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import app.connect.device.ConnectRouter
import backend.HeadsetMediaEndpoints
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.AccountHeadsets
import com.quasavex.assistantphone.connect.dialog.GuideDialog
import com.quasavex.assistantphone.connect.websocket.WebSocketService
import com.quasavex.mrc.business.utils.CommonUtils
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.net.InetSocketAddress
import java.time.Duration

/** Job: record the headset view, from the devices page's record route: the headset records while the phone does, its recording is downloaded to the phone and the editor opened on both. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class VideoRecordActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val ip = CommonUtils.localIp

    /** The headset's long connection: it announces the end of a recording. */
    private class Headset(host: String) : WebSocketServer(InetSocketAddress(host, 8888)) {
        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {}
        override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {}
        override fun onMessage(conn: WebSocket, message: String) {}
        override fun onError(conn: WebSocket?, ex: Exception) {}
        override fun onStart() {}
    }

    private val headset = Headset(ip).apply { isReuseAddr = true }

    @Before
    fun setUp() {
        HeadsetMediaEndpoints.secret = "pair-secret"
        HeadsetMediaEndpoints.gallery.clear()
        HeadsetMediaEndpoints.recordingPath = null
        HeadsetMediaEndpoints.onRecordEnd = java.util.function.Consumer { headset.broadcast("type=record;state=end") }
        headset.start()
        // The phone's player knows the first visit's guide video.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        AccountHeadsets.openDevicesPage(AccountHeadsets.headset("SN-1", "Headset", "pair-secret", 1, ip))
    }

    @After
    fun tearDown() {
        headset.stop(1000)
    }

    private fun waitUntil(seconds: Int = 6, condition: () -> Boolean) {
        repeat(seconds * 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun aRecordingIsStartedAndStoppedOnTheHeadsetAndDownloadedToThePhone() {
        ConnectRouter.openRecordActivity(app, "SN-1", false)
        val intent = shadowOf(app).nextStartedActivity
        val service = Robolectric.setupService(WebSocketService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, WebSocketService::class.java), service.onBind(Intent(app, WebSocketService::class.java)))
        val page = Robolectric.buildActivity(VideoRecordActivity::class.java, intent).setup().get()
        // The first visit shows the guide: the user closes it.
        shadowOf(Looper.getMainLooper()).idle()
        page.supportFragmentManager.fragments.filterIsInstance<GuideDialog>().single().closeButton.performClick()
        waitUntil { page.vrState == 1 && service.webSocket != null }
        assertEquals(ip, page.deviceIp)

        page.recordButton.performClick()
        waitUntil { page.recording }
        assertEquals("/sdcard/ScreenRecording/" + page.recordName, HeadsetMediaEndpoints.recordingPath)
        waitUntil(10) { page.timeText.text.toString() == "00:05" }

        page.recordButton.performClick()
        val movies = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!
        val downloaded = { movies.listFiles().orEmpty().filter { it.name.startsWith("ScreenRecording_") && it.length() == 2048L } }
        waitUntil(10) { downloaded().isNotEmpty() && !page.finishing.get() }
        assertEquals(null, HeadsetMediaEndpoints.recordingPath)
        assertTrue(HeadsetMediaEndpoints.gallery.containsKey(page.recordName))
        assertEquals(1, downloaded().size)

        // The editor opens on the two recordings; the phone's camera left none it can read: the editor says so and closes.
        val edit = Robolectric.buildActivity(VideoEditActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        waitUntil { edit.isFinishing }
        assertTrue(edit.isFinishing)
        assertEquals("录屏文件损坏", GlobalUIManager.lastToast!!.findViewById<TextView>(R.id.tv_toast_bottom_text).text.toString())
    }
}
