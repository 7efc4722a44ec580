package app.lanserver.net

import android.media.MediaCodec
import android.util.Base64
import app.lanserver.socket.LanClientCallback
import com.quasavex.mrc.business.lanserver.scan.PacketData
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.DefaultSSLWebSocketServerFactory
import org.java_websocket.server.WebSocketServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

@RunWith(RobolectricTestRunner::class)
class LanServerTest {

    /** The headset's side of the LAN link: a TLS WebSocket server on this machine, port 10002. */
    private class Headset(ssl: SSLContext) : WebSocketServer(InetSocketAddress("127.0.0.1", 10002)) {
        val received = LinkedBlockingQueue<String>()
        val started = CountDownLatch(1)
        init {
            setWebSocketFactory(DefaultSSLWebSocketServerFactory(ssl))
            isReuseAddr = true
        }
        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {}
        override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {}
        override fun onMessage(conn: WebSocket, message: String) { received.add(message) }
        override fun onError(conn: WebSocket?, ex: Exception) {}
        override fun onStart() { started.countDown() }
    }

    /** The headset's key pair for 127.0.0.1, whose certificate the app ships as its pinned `lanserver.cer`. */
    private fun headsetTls(): SSLContext {
        val ks = KeyStore.getInstance("PKCS12").apply { LanServerTest::class.java.getResourceAsStream("/headset.p12")!!.use { load(it, "secret".toCharArray()) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, "secret".toCharArray()) }
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }

    @Test
    fun connectsToTheHeadsetAndSendsCommands() {
        val headset = Headset(headsetTls())
        headset.start()
        assertTrue(headset.started.await(10, TimeUnit.SECONDS))
        try {
            val server = LanServer()
            val opened = LinkedBlockingQueue<String>()
            server.listeners.add(object : LanClientCallback() {
                override fun onMessage(peerIp: String) { opened.add(peerIp) }
            })
            server.connect("127.0.0.1")
            assertEquals("127.0.0.1", opened.poll(15, TimeUnit.SECONDS))
            assertEquals("127.0.0.1", server.remoteIp)
            server.sendText("""{"command":1001}""")
            assertEquals("""{"command":1001}""", headset.received.poll(10, TimeUnit.SECONDS))
            server.socketClient?.closeBlocking()
        } finally {
            headset.stop(1000)
        }
    }

    @Test
    fun reportsAnErrorWhenNoHeadsetAnswers() {
        val server = LanServer()
        val errors = LinkedBlockingQueue<Throwable>()
        server.listeners.add(object : LanClientCallback() {
            override fun onError(t: Throwable) { errors.add(t) }
        })
        server.connect("127.0.0.1")
        assertNotNull(errors.poll(15, TimeUnit.SECONDS))
        assertEquals(null, server.remoteIp)
    }

    private fun reply(json: String): PacketData {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(AesCrypto.keyBytes, "AES"), IvParameterSpec(AesCrypto.ivBytes))
        val text = Base64.encodeToString(cipher.doFinal(json.toByteArray()), Base64.DEFAULT).toByteArray()
        return PacketData("192.168.1.20", 10001, text.copyOf(1024))
    }

    @Test
    fun scanAcceptsOnlyTheReplyOfTheWantedHeadset() {
        val server = LanServer().apply { scannedSn = "PA7110" }
        assertTrue(server.scanFilter.isReply(reply("""{"sn":"PA7110"}""")))
        assertFalse(server.scanFilter.isReply(reply("""{"sn":"PA9999"}""")))
        assertFalse(server.scanFilter.isReply(PacketData("192.168.1.20", 10001, "mrc.search".toByteArray())))
        assertEquals("mrc.search", server.scanFilter.createPayload(1024))
    }

    @Test
    fun spsAndPpsAreSplitAndSentBeforeEveryKeyFrame() {
        val sent = ArrayList<Pair<ByteArray, Boolean>>()
        val splitter = object : H264FrameSplitter() {
            override fun emit(frame: ByteArray, isConfigFrame: Boolean) { sent.add(frame to isConfigFrame) }
        }
        val sps = byteArrayOf(0, 0, 0, 1, 0x67, 0x42)
        val pps = byteArrayOf(0, 0, 0, 1, 0x68, 0x11, 0x22)
        val info = MediaCodec.BufferInfo()
        splitter.onSpsPps(sps + pps, info)
        sent.clear()
        val key = byteArrayOf(0, 0, 0, 1, 0x65, 9)
        splitter.onIFrame(key, info)
        splitter.onPBFrame(byteArrayOf(0, 0, 0, 1, 0x41), info)
        assertEquals(4, sent.size)
        assertArrayEquals(sps, sent[0].first)
        assertArrayEquals(pps, sent[1].first)
        assertTrue(sent[0].second && sent[1].second)
        assertArrayEquals(key, sent[2].first)
        assertFalse(sent[2].second || sent[3].second)
    }
}
