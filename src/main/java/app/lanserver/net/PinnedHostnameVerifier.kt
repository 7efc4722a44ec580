/*
 * Accepts a TLS host name outright when it equals the configured ip, and otherwise returns the
 * wrapped verifier's decision.
 */
package app.lanserver.net

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

/**
 * 证书主机名校验器：指定的主机名直接放行，其余交给原有校验器
 */
class PinnedHostnameVerifier(val ip: String,
                             val verifier: HostnameVerifier
) : HostnameVerifier {
  val hostnames = arrayOf(ip)

  override fun verify(host: String?, session: SSLSession?): Boolean {
    if (hostnames.contains(host)) {
      return true
    }
    return verifier.verify(host, session)
  }
}
