/*
 * Handles LAN client errors with a staged reconnect tracked by connectPlan. The first error
 * retries the cached peer IP, the next starts a LAN scan for the device serial, and later errors
 * are only logged. A successful message resets the stage, caches the peer IP and starts recording.
 */
package connect.calibration

import app.lanserver.net.LanServer
import app.lanserver.socket.LanClientCallback
import app.util.screen.storage.MmkvStore
import com.quasavex.assistantphone.R
import com.quasavex.mrc.business.ui.viewmodel.MainVM
import com.quasavex.mrc.business.utils.CommonUtils
import com.quasavex.mrc.business.utils.LogUtils

/**
 * 连接监听
 */
class ConnectionListener(private val vm: MainVM) : LanClientCallback() {

    /**
     * Stage 0 means no retry has been made, 1 means the cached IP was tried, and 2 means a scan
     * was started.
     */
    @Volatile
    private var connectPlan = 0

    override fun onClose(code: Int, reason: String?) {
        LogUtils.d(vm.javaClass.simpleName, "onClose(code: $code, reason: $reason)")
    }

    override fun onError(error: Throwable) {
        LogUtils.e(vm.javaClass.simpleName, "onError(error: ${error.message}), connectPlan: $connectPlan")
        // 连接失败时先用缓存的IP重连，再失败就局域网扫描
        if (connectPlan == 0) {
            connectPlan = 1
            val ip = MmkvStore.getStore("app_cache").getString("connect_peer_ip", null)
            // With no cached IP the stage is already 1, so the recursive call goes straight to the
            // scan.
            if (ip == null) {
                onError(error)
                return
            }

            vm.sendMessage(ip)
        } else if (connectPlan == 1) {
            connectPlan = 2
            val server = LanServer.getInstance()
            server.startScan(vm.deviceSn)
        }
    }

    override fun onMessage(peerIp: String) {
        LogUtils.d(vm.javaClass.simpleName, "onOpen(peerIp: $peerIp), connectPlan: $connectPlan")
        connectPlan = 0
        MmkvStore.getStore("app_cache").put("connect_peer_ip", peerIp)

        vm.mainPageData.tipsLive.postValue(CommonUtils.getResString(R.string.phone_connected_tips))
        vm.setRecording(true)
    }
}
