/*
 * Receives scan start and stop, the local endpoint, each received packet, and errors.
 */
package app.lanserver.scan

import com.quasavex.mrc.business.lanserver.scan.PacketData

/**
 * 扫描监听器接口
 */
interface ScanListener {
  fun onStart()

  fun onStop()

  fun onDevice(ip: String, port: Int)

  fun onPacket(packetData: PacketData)

  fun onError(exp: Exception)
}
