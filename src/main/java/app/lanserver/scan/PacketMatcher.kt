package app.lanserver.scan

import com.quasavex.mrc.business.lanserver.scan.PacketData

/**
 * 数据包匹配器
 */
interface PacketMatcher {
  /**
   * 创建新的有效负载
   *
   * @return 有效负载
   */
  fun createPayload(sn: Int): String

  /**
   * 数据包是否为指定回复
   *
   * @param packetData 数据包
   * @return 是否为指定回复
   */
  fun isReply(packetData: PacketData): Boolean
}
