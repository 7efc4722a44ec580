package app.socket

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.network.waitOnMainLooper
import com.quasavex.assistantphone.connect.websocket.WebSocketService
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The headset's long connection: the client binds WebSocketService and talks to the headset on port 8888. */
@RunWith(RobolectricTestRunner::class)
class WebSocketClientTest {
    /** Plays the headset's side of the socket on this machine. */
    private class Headset : WebSocketServer(InetSocketAddress("127.0.0.1", 8888)) {
        val started = CountDownLatch(1)
        val closes = CopyOnWriteArrayList<Int>()
        @Volatile var peer: WebSocket? = null
        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) { peer = conn; conn.send("record_end:clip-7.mp4") }
        override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) { closes += code }
        override fun onMessage(conn: WebSocket, message: String) {}
        override fun onError(conn: WebSocket?, ex: Exception) {}
        override fun onStart() { started.countDown() }
    }

    private val headset = Headset().apply { isReuseAddr = true }

    @Before
    fun registerAppContext() {
        // The app's start registers its context; DownloadClient reads its certificate through it.
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        ServiceManager.registerService(AppCommonContext::class.java, object : AppCommonContext {
            override fun getContext() = app
            override fun getAid() = 0
        })
    }

    @After
    fun stop() = headset.stop(1000)

    private fun connect(): Pair<WebSocketClientTestClient, WebSocketService> {
        headset.start()
        assertTrue(headset.started.await(5, TimeUnit.SECONDS))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val service = Robolectric.setupService(WebSocketService::class.java)
        val intent = Intent(activity, WebSocketService::class.java)
        shadowOf(activity.application).setComponentNameAndServiceForBindService(
            ComponentName(activity, WebSocketService::class.java), service.onBind(intent))
        val client = WebSocketClientTestClient(activity)
        client.connection = client.ServiceConnectionImpl()
        activity.bindService(intent, client.connection, Context.BIND_AUTO_CREATE)
        return client to service
    }

    @Test
    fun messagesFromTheHeadsetReachTheClientAndDisconnectClosesNormally() {
        val (client, service) = connect()
        waitOnMainLooper { client.messages.isNotEmpty() }
        assertEquals(listOf("record_end:clip-7.mp4"), client.messages)
        assertTrue(service.webSocket != null)

        client.disconnect()
        assertNull(service.webSocket)
        val deadline = System.currentTimeMillis() + 5000
        while (headset.closes.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(listOf(1000), headset.closes)
    }

    @Test
    fun theHeadsetDroppingTheLinkIsReportedAsClosed() {
        val (client, _) = connect()
        waitOnMainLooper { client.messages.isNotEmpty() }
        // The headset drops the link without a closing handshake: a socket failure, reported as a close.
        headset.peer!!.closeConnection(1006, "headset asleep")
        waitOnMainLooper { client.closed > 0 }
        assertEquals(1, client.closed)
    }
}

class WebSocketClientTestClient(activity: Activity) : WebSocketClient(activity, "127.0.0.1") {
    val messages = CopyOnWriteArrayList<String>()
    @Volatile var closed = 0
    override fun onConnectionClosed() { closed++ }
    override fun onMessageReceived(message: String) { messages += message }
}
