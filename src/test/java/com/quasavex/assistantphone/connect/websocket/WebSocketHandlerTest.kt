package com.quasavex.assistantphone.connect.websocket

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import app.network.waitOnMainLooper
import com.blankj.utilcode.util.Utils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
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
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The older handler of the headset's long connection drives the socket WebSocketService's binder hands out. */
@RunWith(RobolectricTestRunner::class)
class WebSocketHandlerTest {
    private class Headset : WebSocketServer(InetSocketAddress("127.0.0.1", 8888)) {
        val started = CountDownLatch(1)
        val closes = CopyOnWriteArrayList<Int>()
        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) { conn.send("record_end:clip-9.mp4") }
        override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) { closes += code }
        override fun onMessage(conn: WebSocket, message: String) {}
        override fun onError(conn: WebSocket?, ex: Exception) {}
        override fun onStart() { started.countDown() }
    }

    private val headset = Headset().apply { isReuseAddr = true }

    @Before
    fun registerAppContext() {
        val app = RuntimeEnvironment.getApplication()
        // The handler logs through the utility library, which finds the app by itself only on the main thread.
        Utils.init(app)
        ServiceManager.registerService(AppCommonContext::class.java, object : AppCommonContext {
            override fun getContext() = app
            override fun getAid() = 0
        })
    }

    @After
    fun stop() = headset.stop(1000)

    @Test
    fun theHeadsetsMessageReachesTheHandlerAndDestroyClosesNormally() {
        headset.start()
        assertTrue(headset.started.await(5, TimeUnit.SECONDS))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val service = Robolectric.setupService(WebSocketService::class.java)
        shadowOf(activity.application).setComponentNameAndServiceForBindService(
            ComponentName(activity, WebSocketService::class.java), service.onBind(Intent(activity, WebSocketService::class.java)))
        val messages = CopyOnWriteArrayList<String>()
        val handler = object : WebSocketHandler(activity, "127.0.0.1") {
            override fun receive(message: String) { messages += message }
            override fun disconnect() {}
        }

        handler.create()
        waitOnMainLooper { messages.isNotEmpty() }
        assertEquals(listOf("record_end:clip-9.mp4"), messages)

        handler.destroy()
        waitOnMainLooper { headset.closes.isNotEmpty() }
        assertEquals(listOf(1000), headset.closes)
    }
}
