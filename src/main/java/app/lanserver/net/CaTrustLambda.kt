/*
 * Builds TLS trust from a single X.509 certificate read from a stream. The certificate goes into
 * an empty in-memory key store, and a trust manager factory using the platform default algorithm
 * turns that store into trust managers. A TLS context is then initialised with the resulting X509
 * trust manager, and the constructor-supplied block receives the context's socket factory and that
 * trust manager. The block runs only when every step succeeded; any failure is printed and the
 * block is skipped. The stream is read here but not closed.
 */
package app.lanserver.net

import java.io.IOException
import java.io.InputStream
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** 证书信任类 */
class CaTrustLambda(private val block: (ssl: SSLSocketFactory, x509: X509TrustManager) -> Unit) : (InputStream) -> Unit {
  override fun invoke(inputStream: InputStream) {
    val trustManager = try {
      val certificate = CertificateFactory.getInstance("X.509").generateCertificate(inputStream)
      val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
        // A key store must be loaded before entries can be set, otherwise setCertificateEntry
        // throws KeyStoreException; loading null gives an empty store.
        load(null) // We don't need the KeyStore instance to come from a file.
        setCertificateEntry("ca", certificate)
      }
      //create a TrustManager that trusts the CAs in our KeyStore
      val tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
      val tmf = TrustManagerFactory.getInstance(tmfAlgorithm).apply {
        init(keyStore)
      }
      // Create a TrustManager that trusts the CAs in our KeyStore
      val trustManagers = tmf.trustManagers
      // Only a result of exactly one X509TrustManager is accepted; any other shape yields null,
      // which later skips the block.
      if (trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
        trustManagers[0] as X509TrustManager
      } else {
        null
      }
    } catch (e: CertificateException) {
      e.printStackTrace()
      null
    } catch (e: KeyStoreException) {
      e.printStackTrace()
      null
    } catch (e: NoSuchAlgorithmException) {
      e.printStackTrace()
      null
    } catch (e: IOException) {
      e.printStackTrace()
      null
    }

    val sslContext = if (trustManager != null) {
      try {
        SSLContext.getInstance("TLS")
            .apply {
              // Null key managers mean no client certificate is offered; only the trust side is
              // customised.
              init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            }
      } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        null
      } catch (e: KeyManagementException) {
        e.printStackTrace()
        null
      }
    } else {
      null
    }

    if (trustManager != null && sslContext != null) {
      block(sslContext.socketFactory, trustManager)
    }
  }
}
