/*
 * Provides one lazily built, shared OkHttp client and the request helpers that run on it. Its TLS
 * trust joins a certificate read from the app's assets with the platform trust store:
 * openCertStream feeds createTrustManager, which combines createCertTrustManager with the system
 * manager, and createSslSocketFactory turns the result into the socket factory. enqueue2 and
 * download hand a request to a FileDownloadRequest callback. postWithRetry sends a signed POST,
 * re-sends it to another port from HmdConstants on failure, and records the port that answered in
 * HmdConstants.hmdPort. The static client field is the only state held in this class.
 */
package app.http.client;

import android.annotation.SuppressLint;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import app.http.client.task.FileDownloadRequest;
import app.http.client.task.RequestCallback;
import app.hmd.HmdConstants;
import app.network.callback.ResponseCallback2;
import app.network.error.ApiException;
import app.util.text.TextHelper;
import app.utils.AppUtilsKt;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DownloadClient {
    /**
     * Assigned once under the class lock in getClient and volatile so other threads see the fully
     * built client; it stays null until the first getClient call.
     */
    public static volatile OkHttpClient client;

    /**
     * Builds a TLS context whose only trust manager is the one passed in, with no key managers
     * (first init argument null); any failure is printed and yields null.
     */
    public static SSLSocketFactory createSslSocketFactory(TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] { trustManager }, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    // Checks server certificates against the bundled certificate first, then the system trust store.
    @SuppressLint("CustomX509TrustManager")
    public static X509TrustManager createTrustManager(InputStream cert) {
        try {
            TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust anchors, which
            // gives the system manager.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            X509TrustManager tm = null;
            // Takes the first X509 manager returned; tm stays null if there is none.
            for (TrustManager trustManager: trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    tm = (X509TrustManager) trustManager;
                    break;
                }
            }
            final X509TrustManager systemTm = tm;
            final X509TrustManager customManager = createCertTrustManager(cert);
            // When the bundled certificate could not be loaded, the plain system manager is
            // returned without a wrapper.
            return customManager == null ? systemTm : new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // Client certificates are checked only against the system store, never the
                    // bundled certificate.
                    if (systemTm != null) {
                        systemTm.checkClientTrusted(chain, authType);
                    }
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // The bundled check's CertificateException is rethrown only when there is no
                    // system manager; otherwise the system check decides. Example: a chain from a
                    // public CA fails the one-entry bundled store, then passes the system check.
                    try {
                        if (customManager != null) {
                            customManager.checkServerTrusted(chain, authType);
                        }
                    }
                    catch(CertificateException e) {
                        if (systemTm != null) {
                            systemTm.checkServerTrusted(chain, authType);
                        } else {
                            throw e;
                        }
                    }
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    // Advertises only the system issuers, not the bundled certificate, or an empty
                    // array when there is no system manager.
                    if (systemTm != null) {
                        return systemTm.getAcceptedIssuers();
                    }
                    return new X509Certificate[0];
                }
            };
        } catch (Exception e) {
            // Any setup failure returns null, and getClient then keeps OkHttp's default TLS
            // settings.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a trust manager that accepts only chains anchored at the single certificate read from
     * the stream. It returns null if reading or parsing fails, or if the factory yields anything
     * other than exactly one X509 manager.
     */
    public static X509TrustManager createCertTrustManager(InputStream cer) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initializes an empty keystore, which must happen before entries can be
            // added.
            keyStore.load(null);
            keyStore.setCertificateEntry("ca", certificateFactory.generateCertificate(cer));
            // The stream is closed here after parsing, so each call needs a fresh stream.
            if (cer != null) {
                cer.close();
            }
            TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length == 1 && (trustManagers[0] instanceof X509TrustManager)) {
                return (X509TrustManager) trustManagers[0];
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Deprecated
    public static void enqueue2(Request request, FileDownloadRequest callback) {
        // Runs asynchronously on OkHttp's dispatcher; the FileDownloadRequest then posts its
        // outcome to the main looper.
        getClient().newCall(request).enqueue(callback);
    }

    /** The name most callers use for enqueue2. */
    public static void download(Request request, FileDownloadRequest callback) {
        enqueue2(request, callback);
    }

    // On failure, retries the request on the next port (up to two retries) with a freshly signed token.
    @Deprecated
    public static void postWithRetry(final Request request, RequestCallback callback, final Integer attempt,
        final Map<String, String> params, final String secret) {
        // Wraps the caller's callback so that a success records the port and a failure starts the
        // next attempt; the caller's listener hears only the final outcome.
        RequestCallback callback2 = new RequestCallback(new ResponseCallback2() {
            @Override
            public void onSuccess(String response) {
                // For a retried request this is the port its URL was built with: attempt 2 was
                // sent to getPort(1), so it stores getPort(1). An existing value is kept.
                if (HmdConstants.hmdPort == null) {
                    Logger.i("FokHttpClient", TextHelper.newBuilderWithString("doPost TRUSTED_PORT is null, new port: ").append(HmdConstants.getPort(attempt - 1)).toString());
                    HmdConstants.hmdPort = HmdConstants.getPort(attempt - 1);
                }
                Logger.i("FokHttpClient", "doPost onSuccess");
                callback.listener.onSuccess(response);
            }

            @Override
            public void onError(ApiException error) {
                // Cleared on every failure, so a later success records its own port and not a
                // stale one.
                HmdConstants.hmdPort = null;
                Logger.i("FokHttpClient", TextHelper.newBuilderWithString("doPost onFailure, url: ").append(request.url()).append(" failed times: ").append(attempt).toString());
                // Retries only while attempt is 2 or less and a host is set. Starting from 1, this
                // allows attempts 2 and 3, on getPort(1) and getPort(2); a failure at attempt 3
                // goes to onError.
                if (attempt <= 2 && !HmdConstants.host.isEmpty()) {
                    try {
                        URL url =request.url().url();
                        // Keeps the scheme, host, and path with query; only the port changes.
                        URL newURL = new java.net.URL(url.getProtocol(), url.getHost(), HmdConstants.getPort(attempt).intValue(), url.getFile());
                        long timestamp = System.currentTimeMillis();
                        // Writes the new timestamp into the caller's params map, and that same map
                        // is passed on to the next attempt.
                        params.put("t", "" + timestamp);
                        Map<String, String> newParams = new HashMap<>(params);
                        // The signature is computed over params before the token is added, so the
                        // token is never part of its own input.
                        String token = AppUtilsKt.buildRequestSignature(params, "", secret);
                        newParams.put("token", token);
                        Request newRequest = AppUtilsKt.buildPostRequest(newURL.toString(), newParams);
                        Logger.i("FokHttpClient", "Retrying with new URL: " + newURL);
                        DownloadClient.postWithRetry(newRequest, callback, attempt + 1, params, secret);
                    } catch (Exception e) {
                        // If building the URL, the signature or the request throws, the original
                        // network error is reported and no retry is made.
                        Logger.e("FokHttpClient", "doPost create url onFailure: ", e);
                        callback.listener.onError(error);
                    }
                } else {
                    callback.listener.onError(error);
                }
            }
        });
        // Sends the first try, or a retry, on the shared client.
        getClient().newCall(request).enqueue(callback2);
    }


    public static OkHttpClient getClient() {

        // Double-checked locking: the unlocked check skips the lock once the client exists, and
        // the second check stops two threads that both saw null from building two clients.
        if (client == null) {
            synchronized (DownloadClient.class) {
                if (client == null) {

                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.SECONDS);
                    builder.readTimeout(10, TimeUnit.SECONDS);
                    builder.writeTimeout(10, TimeUnit.SECONDS);
                    builder.followRedirects(true);
                    builder.retryOnConnectionFailure(true);
                    // Opens a new asset stream on each build, and createCertTrustManager closes
                    // it.
                    X509TrustManager trustManager = createTrustManager(openCertStream());
                    // Without a trust manager, OkHttp's default TLS setup applies.
                    if (trustManager != null) {
                        builder.sslSocketFactory(createSslSocketFactory(trustManager), trustManager);
                    }
                    client = builder.build();
                }
            }
        }
        return client;
    }

    public static InputStream openCertStream() {
        InputStream fis = null;
        try {
            // Returns null when the asset cannot be opened.
            fis = ServiceManager.getService(AppCommonContext.class).getContext().getAssets().open("client.cer");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fis;
    }

}
