/*
 * Opens a wss connection to the given ip and port, with TLS trust taken from the bundled
 * certificate asset. During construction the asset is fed to CaTrustLambda, whose block installs
 * the resulting socket factory on this client. The same block wraps the default HttpsURLConnection
 * host name verifier so that the server ip is accepted. Any failure is printed and leaves the
 * socket factory unset. The asset stream is closed in every case.
 */
package app.lanserver.socket

import android.content.Context
import app.lanserver.net.CaTrustLambda
import app.lanserver.net.PinnedHostnameVerifier
import org.java_websocket.client.WebSocketClient
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.net.URISyntaxException
import javax.net.ssl.HttpsURLConnection

/**
 * 与局域网服务器的 WebSocket 连接
 * */
abstract class LanWebSocketClient @Throws(URISyntaxException::class) constructor(context: Context, ip: String, port: Int) : WebSocketClient(URI("wss://$ip:$port")) {

  init {
    var inputStream: InputStream? = null
    try {
      inputStream = context.assets.open(CA)
      CaTrustLambda { socketFactory, _ ->
        setSocketFactory(socketFactory)

        // 设置 Hostname 校验器
        val defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
        HttpsURLConnection.setDefaultHostnameVerifier(
            PinnedHostnameVerifier(ip, defaultHostnameVerifier))
      }.invoke(inputStream)
    } catch (e: IOException) {
      e.printStackTrace()
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close()
        } catch (e: IOException) {
          e.printStackTrace()
        }

      }
    }
  }
}

/**
 * 证书
 * */
private const val CA = "lanserver.cer"
