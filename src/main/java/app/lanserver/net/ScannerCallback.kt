/*
 * Handles UdpScanner events for LanServer: a reply that passes scanFilter starts a connect to the
 * sender's ip. lastIp keeps the same ip from being connected again until an error or a stop clears
 * it.
 */
package app.lanserver.net

import app.lanserver.scan.ScanListener
import com.quasavex.mrc.business.lanserver.scan.PacketData

class ScannerCallback(private val lanServer: LanServer) : ScanListener {
    @Volatile
    private var lastIp: String? = null

    override fun onStart() {
        lanServer.log("Scanner.onStart")
    }

    override fun onPacket(data: PacketData) {
        lanServer.log("Scanner.onReceive: \n${data.content}")
        // Replies from A, A, B, A connect to A, then B, then A again, since only the latest ip is
        // kept.
        if (lanServer.scanFilter.isReply(data)) {
            data.ip?.let { ip ->
                if (ip != lastIp) {
                    lastIp = ip
                    lanServer.connect(ip)
                }
            }
        }
    }

    override fun onDevice(ip: String, isLostReply: Int) {
        lanServer.log("Scanner.onPrepared: \n$ip, $isLostReply")
    }

    override fun onError(exception: Exception) {
        lanServer.log("Scanner.onError: \n${exception.message}")
        lastIp = null
    }

    override fun onStop() {
        lanServer.log("Scanner.onStop")
        lastIp = null
    }

}
