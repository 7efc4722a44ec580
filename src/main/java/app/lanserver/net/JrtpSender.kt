/*
 * Sends frames through Jrtp to the ip LanServer is connected to. It can be built only after
 * LanServer.remoteIp is set, which happens when the socket opens; otherwise construction throws
 * IllegalStateException.
 */
package app.lanserver.net

import com.fpt.jrtp.Jrtp

class JrtpSender : H264FrameSplitter() {
    private var jrtp: Jrtp? = null

    init {
        val remoteIp = LanServer.getInstance().remoteIp
            ?: throw IllegalStateException("jrtp remote ip is null.")
        jrtp = Jrtp().apply { createSender(10898, remoteIp, 11000) }
    }

    override fun reset() {
        jrtp?.destroy()
    }

    override fun emit(
        data: ByteArray, dataLength: Boolean
    ) {
        jrtp?.sendH264Nalu(data, dataLength)
    }
}
