package com.quasavex.assistantphone.connect

import com.quasavex.assistantphone.ui.FirstStart
import app.core2.UserSession
import com.bytedance.account.sdk.login.AccountTestSupport
import android.content.Intent
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import app.connect.device.DeviceManager
import lan.discovery.DiscoveryManager
import backend.LocalBackend
import backend.BoundDeviceEndpoints
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.activity.DeviceMainActivity
import com.quasavex.assistantphone.connect.fragment.DeviceFragment
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.nio.channels.FileChannel
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import java.security.KeyStore
import java.security.MessageDigest
import java.time.Duration
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** What a signed-in user has before a headset job: the account's headsets on the device stand-in, listed by the devices page. */
object AccountHeadsets {
    /** The signed-in account's login token, which the device stand-in keys its headsets by. */
    val token: String get() = UserSession.getToken()

    /** A headset on this machine's LAN side, online, with the key it signs its LAN requests with. */
    fun headset(sn: String, name: String, secret: String, createTime: Long, ip: String = "127.0.0.1") = JSONObject().put("sn", sn)
        .put("productName", name).put("status", "ONLINE").put("battery", "80").put("createTime", createTime).put("ip", ip).put("assistantSecret", secret)

    fun waitUntil(times: Int = 300, condition: () -> Boolean) {
        repeat(times) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Agrees in the first start's consent dialog and signs in with [mobile]. */
    fun signIn(mobile: String = "+8613800004646") {
        // The LAN discovery singletons hold an NSD listener of an earlier test's application.
        DiscoveryManager.instance = null
        DeviceManager.discoveryManager = null
        // ... and the device manager the serial numbers of its list, so that a new process's first list starts discovery.
        DeviceManager.DeviceManagerHolder.instance.snList = ArrayList()
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInAs(mobile)
    }

    /**
     * The headsets' LAN side on this machine: a TLS server with the headset's key pair (headset.p12, whose certificate
     * the test JVM trusts as a phone with the headset's certificate installed does) that answers the app's keep-alive.
     */
    private val keepAlive: HttpsServer by lazy {
        val ks = KeyStore.getInstance("PKCS12").apply { AccountHeadsets::class.java.getResourceAsStream("/headset.p12")!!.use { load(it, "secret".toCharArray()) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, "secret".toCharArray()) }
        HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) })
            createContext("/v1/keepalive") { it.sendResponseHeaders(200, -1); it.close() }
            start()
        }
    }

    /** The headsets played now. */
    @Volatile
    private var playing = emptyList<String>()

    /**
     * The headsets' NSD responder: every half second each played headset announces its service the way its firmware
     * names it (t-t-l-b_<IPv4 as a little-endian int>_<MD5 of the sn>_<port>_<id>) to the discoveries running on the
     * LAN, so that every discovery the app starts finds it.
     */
    private val announcer: Thread by lazy {
        Thread {
            val ip = 127 + (1 shl 24)
            while (true) {
                try {
                    val nsd = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NsdManager::class.java))
                    for (sn in playing) {
                        val md5 = MessageDigest.getInstance("MD5").digest(sn.toByteArray()).joinToString("") { "%02x".format(it) }
                        val service = NsdServiceInfo().apply { serviceName = "t-t-l-b_${ip}_${md5}_${keepAlive.address.port}_1"; serviceType = "_http._tcp." }
                        nsd.getDiscoveryListeners("_http._tcp.")!!.forEach { it.onServiceFound(service) }
                    }
                } catch (e: RuntimeException) {
                    // Between two tests there is no application.
                }
                Thread.sleep(500)
            }
        }.apply { isDaemon = true; start() }
    }

    /**
     * The played headsets' LAN HTTP side (gallery, mirror, link and recording requests, answered by the backend stand-in's
     * routes) at the first free one of the ports the firmware picks from, 8080, 52345, 61432; with [http] false they serve
     * none. The app tries those ports in turn, so a headset another test JVM of this machine plays would answer it too: the
     * played LAN is this JVM's until it ends (a lock file in the temp folder; surefire forks one JVM per test class). The
     * lock and the server are kept in the JVM's system properties, which its Robolectric sandboxes share.
     */
    private fun serveHttp(http: Boolean) {
        val jvm = System.getProperties()
        synchronized(jvm) {
            if (jvm["headset.lan"] == null) {
                jvm["headset.lan"] = FileChannel.open(Path.of(System.getProperty("java.io.tmpdir"), "headset-lan.lock"),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock()
            }
            (jvm.remove("headset.http") as HttpServer?)?.stop(0)
            if (http) {
                // The app fetches the headset's files at the first port (its list answer comes from the backend stand-in,
                // so it never moves on), and the JVM that played before may still be closing that port when its lock is
                // gone: the first port is waited for up to 15 s before the others.
                fun bind(port: Int) = runCatching { HttpServer.create(InetSocketAddress(port), 0) }.getOrNull()
                val deadline = System.currentTimeMillis() + 15_000
                var server = bind(8080)
                while (server == null && System.currentTimeMillis() < deadline) {
                    Thread.sleep(100)
                    server = bind(8080)
                }
                jvm["headset.http"] = (server ?: listOf(52345, 61432).firstNotNullOf { bind(it) }).apply {
                    createContext("/", LocalBackend::dispatch)
                    executor = Executors.newCachedThreadPool { Thread(it, "headset-http").apply { isDaemon = true } }
                    start()
                }
            }
        }
    }

    /**
     * Plays the headsets [sns] on this machine's LAN: they announce themselves over NSD and answer the keep-alive the
     * app then sends, and serve their HTTP side unless [http] is false; waits until the app counts them reachable.
     */
    fun play(vararg sns: String, http: Boolean = true) {
        serveHttp(http)
        playing = sns.toList()
        announcer
        // The first keep-alive goes out 4 s after discovery starts, then every 4 s.
        waitUntil(750) { sns.all { DeviceManager.getDiscoveryManager()!!.isAlive(it, false, false) } }
        // The keep-alive thread posts the refresh of the app's pages right after.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Agrees in the first start's consent dialog, signs in, puts the headsets on the account and opens the devices page until it lists them; the online ones are on this LAN. */
    fun openDevicesPage(vararg headsets: JSONObject, http: Boolean = true): DeviceFragment {
        signIn()
        BoundDeviceEndpoints.bound.clear()
        headsets.forEach { BoundDeviceEndpoints.account(token)[it.getString("sn")] = it }
        return devicesPage(*headsets.map { it.getString("sn") }.toTypedArray(), http = http)
    }

    /** Opens the devices page (route //assistant/main_page_devices) until it lists the headsets [sns]; the online ones are played. */
    fun devicesPage(vararg sns: String, http: Boolean = true): DeviceFragment {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(DeviceMainActivity::class.java, Intent(app, DeviceMainActivity::class.java)).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.device_main_container) as DeviceFragment
        waitUntil { fragment.devices.map { it.sn }.toSet() == sns.toSet() }
        play(*fragment.devices.filter { it.online() }.map { it.sn }.toTypedArray(), http = http)
        return fragment
    }
}
