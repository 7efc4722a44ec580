package com.quasavex.assistantphone.connect.activity.video

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import app.common.KeyValueStore
import app.connect.device.ConnectRouter
import app.connect.device.DeviceManager
import app.connect.device.NotifyValueCache
import app.core.notify.AppContext
import app.core2.TestModeManager
import app.download.task.DebugConfig
import backend.P20DeviceEndpoints
import backend.P20MediaEndpoints
import com.blankj.utilcode.util.SPUtils
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.service.manager.ext.ServiceRegistrations
import com.bytedance.router.SmartRouter
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.quasavex.assistantphone.connect.websocket.WebSocketService
import com.quasavex.mrc.business.utils.CommonUtils
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import org.json.JSONObject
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
import java.net.InetSocketAddress
import java.time.Duration

/** Job: record the headset view, from the devices page's record route: the headset records while the phone does, and its recording is downloaded to the phone. */
@RunWith(RobolectricTestRunner::class)
class VideoRecordActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val token = "token-rec"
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
        LaunchApplication.sApplication = app
        AppContext.sContext = app
        ServiceRegistrations.registerAll()
        SmartRouter.addRoutes(VideoRecordActivity::class.java)
        ServiceManager.registerService(AppCommonContext::class.java, object : AppCommonContext {
            override fun getContext() = app
            override fun getAid() = 0
        })
        NotifyValueCache.currentSn = "SN-1"
        NotifyValueCache.updateValues("SN-1", "pair-secret", null)
        TestModeManager.application = app
        val server = P20DeviceEndpoints.register()
        TestModeManager.getPreferences()!!.edit().putString(TestModeManager.KEY_LOCAL_SERVER, server).commit()
        app.getSharedPreferences("tt_account", Context.MODE_PRIVATE).edit()
            .putString("user_id", "42").putString("token", token).commit()
        DeviceManager.DeviceManagerHolder.instance.devices.clear()
        P20DeviceEndpoints.bound.clear()
        P20DeviceEndpoints.account(token)["SN-1"] = JSONObject().put("sn", "SN-1").put("productName", "Headset")
            .put("status", "ONLINE").put("createTime", 1).put("ip", ip).put("assistantSecret", "pair-secret")
        P20MediaEndpoints.register()
        P20MediaEndpoints.secret = "pair-secret"
        P20MediaEndpoints.gallery.clear()
        P20MediaEndpoints.recordingPath = null
        P20MediaEndpoints.onRecordEnd = java.util.function.Consumer { headset.broadcast("type=record;state=end") }
        // The app's LAN switch points the headset's HTTP side at this machine's stand-in.
        DebugConfig.setLanHost(server)
        DebugConfig.setDebugFileBaseUrl(server)
        KeyValueStore.open("sp_cache").putString("selected_device",
            """{"sn":"SN-1","ip":"$ip","assistantSecret":"pair-secret","productName":"Headset"}""")
        SPUtils.getInstance("sp_cache").put("first_guide", false)
        headset.start()
    }

    @After
    fun tearDown() {
        headset.stop(1000)
        DebugConfig.setLanHost(null)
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
        waitUntil { page.vrState == 1 && service.webSocket != null }
        assertEquals(ip, page.deviceIp)

        page.recordButton.performClick()
        waitUntil { page.recording }
        assertEquals("/sdcard/ScreenRecording/" + page.recordName, P20MediaEndpoints.recordingPath)
        waitUntil(10) { page.timeText.text.toString() == "00:05" }

        page.recordButton.performClick()
        val movies = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!
        val downloaded = { movies.listFiles().orEmpty().filter { it.name.startsWith("ScreenRecording_") && it.length() == 2048L } }
        waitUntil(10) { downloaded().isNotEmpty() && !page.finishing.get() }
        assertEquals(null, P20MediaEndpoints.recordingPath)
        assertTrue(P20MediaEndpoints.gallery.containsKey(page.recordName))
        assertEquals(1, downloaded().size)
    }
}
