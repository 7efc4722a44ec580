/*
 * Broadcasts an encrypted discovery payload over UDP and passes every reply to the listener. run
 * builds the payload once from the matcher, AES-CBC encrypts it and Base64-encodes it. It then
 * loops while running: one broadcast send, up to three receives, and a one-second pause. run
 * expects the socket to be open and running to be true before it starts. stop is synchronized and
 * does nothing when not running; otherwise it clears the flag, closes the socket and interrupts
 * the thread, which ends the loop.
 */
package app.lanserver.scan

import android.util.Base64
import app.lanserver.net.AesCrypto
import com.quasavex.mrc.business.lanserver.scan.PacketData
import com.quasavex.mrc.business.utils.CommonUtils
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.UnknownHostException
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 可监听服务器消息的设备扫描器
 */
class UdpScanner(val matcher: PacketMatcher) : Runnable {
  var socket: DatagramSocket? = null
  var broadcastAddress: InetAddress? = null
  var thread: Thread? = null
  @Volatile
  var running = false
  val timeoutMs = 1000
  val retryCount = 3
  var listener: ScanListener? = null


  init {
    try {
      broadcastAddress = InetAddress.getByName("255.255.255.255")
    } catch (e: UnknownHostException) {
      listener?.onError(e)
    }

  }

  /**
   * 停止扫描
   */
  @Synchronized
  fun stop() {
    if (!running) {
      return
    }
    // The flag is cleared before the socket closes, so run treats the resulting receive failure or
    // interrupt as a normal stop.
    running = false
    try {
      socket?.close()
      socket = null
    } catch (e: IOException) {
      listener?.onError(e)
    }

    thread?.interrupt()
    thread = null
    listener?.onStop()
  }

  override fun run() {
    listener?.onStart()
    val payload = matcher.createPayload(1024)
    val ps = encryptAES256(payload)
    val outData = ps?.toByteArray(Charsets.UTF_8) ?: ByteArray(0)
    val outPacket = DatagramPacket(outData, outData.size, broadcastAddress, 10001)
    val inData = ByteArray(1024)
    val inPacket = DatagramPacket(inData, inData.size)
    // Reports this device's own IP together with the socket's local port, or 0 when there is no
    // socket.
    listener?.onDevice(CommonUtils.localIp, socket?.localPort ?: 0)
    try {
      while (running) {
        // Any IOException, such as a receive timeout, skips the remaining receives and the sleep,
        // so the next broadcast goes out at once.
        try {
          socket?.send(outPacket)
          for (i in 0 until retryCount) {
            // receive shrinks the packet length to the last datagram, so it is reset to the full
            // 1024 bytes before each call; a 200-byte reply is then copied as exactly 200 bytes.
            inPacket.length = inData.size
            socket?.receive(inPacket)
            listener?.onPacket(PacketData(
                inPacket.address.hostAddress,
                inPacket.port, inData.copyOf(inPacket.length)))
          }
          Thread.sleep(1000)
        } catch (ignore: IOException) {
          // 超时属正常现象, 无需处理
        } catch (e: InterruptedException) {
          // An interrupt while still running is rethrown to the outer catch and ends the scan
          // through onError; after stop, it simply lets the loop exit.
          if (running) throw e
        }
      }
    } catch (e: Exception) {
      listener?.onError(e)
    }
  }

  private fun encryptAES256(text: String): String? {
    var ps: String? = null
    try {
      val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
      val secretKeySpec = SecretKeySpec(AesCrypto.keyBytes, "AES")
      cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, IvParameterSpec(AesCrypto.ivBytes))
      ps = Base64.encodeToString(cipher.doFinal(text.toByteArray(AesCrypto.CHARSET)),
          Base64.DEFAULT)
    } catch (e: GeneralSecurityException) {
      e.printStackTrace()
    }
    return ps
  }
}
