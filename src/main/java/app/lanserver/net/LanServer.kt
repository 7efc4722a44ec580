/*
 * Finds one device on the LAN by UDP scan and keeps a WebSocket connection to it. startScan stores
 * the wanted serial and starts a UdpScanner. Its replies pass through ScanPacketFilter and
 * ScannerCallback, and a matching reply calls connect(ip), which reuses or replaces socketClient.
 * When the socket opens, remoteIp is set, the scanner is stopped and dropped, and listeners
 * receive the ip. Text messages that parse as MrcAction are posted to actionLiveData.
 */
package app.lanserver.net

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.context.ContextHolder
import app.data.json.ApiClient
import app.lanserver.scan.UdpScanner
import app.lanserver.socket.LanClientCallback
import app.lanserver.socket.LanWebSocketClient
import com.google.gson.reflect.TypeToken
import com.quasavex.mrc.business.lanserver.data.MrcAction
import com.quasavex.mrc.business.utils.LogUtils
import org.java_websocket.enums.ReadyState
import org.java_websocket.exceptions.WebsocketNotConnectedException
import org.java_websocket.handshake.ServerHandshake
import java.net.DatagramSocket
import java.lang.reflect.InvocationTargetException

class LanServer constructor() {
    /**
     * Resolved on first use, the first connect to a new client. If ContextHolder is empty, it
     * calls ActivityThread.currentApplication by reflection and stores the result there;
     * reflection errors are printed, then the throw below fires.
     */
    private val context: Context by lazy {
        ContextHolder.applicationContext ?: run {
            try {
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val currentApplicationMethod =
                    activityThreadClass.getMethod("currentApplication")
                ContextHolder.applicationContext =
                    currentApplicationMethod.invoke(null) as Application
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            ContextHolder.applicationContext
                ?: throw Exception("ContextHolder.applicationContext Reflection Failed.")
        }
    }

    /**
     * Set only when a socket opens; connect compares against it, and JrtpSender requires it.
     */
    var remoteIp: String? = null
    val listeners by lazy { ArrayList<LanClientCallback>() }

    /**
     * The filter reads scannedSn at match time, so a new startScan changes which replies a running
     * scan accepts.
     */
    val scanFilter by lazy { ScanPacketFilter(this) }

    /**
     * @see [pendingSocket]
     */
    private val scanListener by lazy { ScannerCallback(this) }

    /**
     * 1、开启扫描
     * 2、收到扫描回复
     * 3、验证回复, 过滤可用的 ip 或者 设备(需要handle过滤)
     * 4、获取到 ip
     * 5、开启 SocketClient 尝试连接
     */
    var socketClient: LanWebSocketClient? = null

    /**
     * [pendingSocket]是开启扫描后的扫描器;
     * [remoteIp]是连接到服务端的ip.
     * 连接建立后, 扫描器会被停止并清空.
     */
    var pendingSocket: UdpScanner? = null

    val actionLiveData = MutableLiveData<MrcAction>()

    /**
     * Compared with TextUtils.equals, so a null serial matches replies whose sn is null.
     */
    var scannedSn: String? = null

    internal fun log(message: String) {
        LogUtils.d(javaClass.simpleName, message)
    }

    /**
     * Leaves an open client alone. A client not yet connected is connected, and an
     * IllegalStateException from that goes to onError and so to listeners. A closing or closed
     * client is handed to ReconnectTask on a new thread.
     */
    fun reconnectIfNeeded() {
        socketClient?.apply {
            if (isOpen) return
            if (readyState == ReadyState.NOT_YET_CONNECTED)
                try {
                    connect()
                } catch (exception: IllegalStateException) {
                    onError(exception)
                }
            else if (readyState == ReadyState.CLOSING || readyState == ReadyState.CLOSED)
                Thread(ReconnectTask(this)).start()
        }
    }

    /**
     * For the ip already connected, only the current client is reconnected; otherwise the old
     * client is closed and dropped. remoteIp changes only in onOpen, so two calls for the same new
     * ip before it opens still replace the first client.
     */
    fun connect(ip: String) {
        socketClient?.apply {
            if (ip == this@LanServer.remoteIp) {
                reconnectIfNeeded()
                return
            } else {
                close()
                this@LanServer.socketClient = null
            }
        }

        socketClient = object : LanWebSocketClient(context, ip, 10002) {
            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                log("SocketClient.onClose: \n$code, $reason, $remote")
                listeners.forEach { it.onClose(code, reason) }
            }

            override fun onError(ex: Exception?) {
                log("SocketClient.onError: \n${ex?.message}")
                // Listeners get only the message text, not the original exception type or stack.
                listeners.forEach { it.onError(Throwable(ex?.message)) }
            }

            override fun onMessage(message: String?) {
                log("SocketClient.onReceive: \n$message")
                // Null messages and messages that fail to parse are dropped after logging.
                if (message == null) return
                val action: MrcAction? = try {
                    ApiClient.fromJson(message, object : TypeToken<MrcAction>() {}.type)
                } catch (e: Exception) {
                    null
                }
                if (action != null) {
                    actionLiveData.postValue(action)
                }
            }

            override fun onOpen(handshakeData: ServerHandshake?) {
                log("SocketClient.onOpen")
                // remoteIp is set first so later connect calls see it. Then the scanner stops,
                // then listeners receive the ip through onMessage.
                this@LanServer.remoteIp = ip
                pendingSocket?.stop()
                pendingSocket = null
                listeners.forEach { it.onMessage(ip) }
            }
        }
        // The new client is NOT_YET_CONNECTED, so this starts its connection.
        reconnectIfNeeded()
    }

    /** Looks for the headset with serial number [sn] on the LAN; a matching reply connects to it. */
    fun startScan(sn: String?) {
        // Set before the scanner thread starts, so the first reply is filtered against it.
        scannedSn = sn
        pendingSocket?.stop()
        pendingSocket = UdpScanner(scanFilter).apply {
            listener = scanListener
            // Broadcast must be on for the probe to reach a broadcast address; each receive gives
            // up after the scanner's timeoutMs.
            socket = DatagramSocket().apply { broadcast = true; soTimeout = timeoutMs }
            running = true
            thread = Thread(this).apply { start() }
        }
    }

    /**
     * Null text, a missing client or a socket that is not connected all drop the text; only the
     * last case is printed.
     */
    fun sendText(text: String?) {
        text ?: return
        log("SocketClient.onSend: \n$text")
        try {
            socketClient?.apply {
                send(text)
            }
        } catch (exception: WebsocketNotConnectedException) {
            exception.printStackTrace()
        }
    }

    fun sendBytes(data: ByteArray) {
        try {
            socketClient?.apply {
                send(data)
            }
        } catch (exception: WebsocketNotConnectedException) {
            exception.printStackTrace()
        }
    }

    companion object {
        @JvmField
        var instance: LanServer? = null

        /**
         * Created on the first call and returned on every later call.
         */
        fun getInstance(): LanServer {
            if (instance == null) instance = LanServer()
            return instance!!
        }
    }
}
