/*
 * OkHttp proxy authenticator that answers a Basic proxy challenge with the stored username and
 * password. It rebuilds the failed request with a Proxy-Authorization header. Other schemes are
 * ignored, and returning null tells OkHttp to stop retrying.
 */
package net.brimeza.proxy;

import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.BaseRequestContext;

import java.util.Iterator;

import okhttp3.Authenticator;
import okhttp3.Challenge;
import okhttp3.Credentials;
import okhttp3.Route;

public final class ProxyAuthenticator implements Authenticator {

    public final BaseRequestContext.AuthCredentials credentials;

    public ProxyAuthenticator(BaseRequestContext.AuthCredentials credentials) {
        this.credentials = credentials;
    }

    /**
     * Returns a request that includes a credential to satisfy an authentication challenge in
     * {@code response}. Returns null if the challenge cannot be satisfied.
     */
    @Override
    public okhttp3.Request authenticate(Route route, okhttp3.Response response) {
        BaseRequestContext.AuthCredentials authCredentials = credentials;
        // Challenges are scanned in order and only the first Basic one is used; if there is none,
        // the result is null.
        Iterator<Challenge> challenges = response.challenges().iterator();
        while (true) {
            boolean hasNext = challenges.hasNext();
            okhttp3.Request username = null;
            if (!hasNext) {
                return username;
            }

            Challenge challenge = challenges.next();
            if ("Basic".equalsIgnoreCase(challenge.scheme())) {
                // The challenge's charset is passed on so the encoded credentials use the encoding
                // the proxy announced.
                String credential = Credentials.basic(authCredentials.username, authCredentials.password, challenge.charset());
                // If the request already carried this exact header, the proxy has rejected these
                // credentials. Returning null then avoids retrying forever.
                if (!TextUtils.equals(credential, response.request().header("Proxy-Authorization"))) {
                    username = response.request().newBuilder().header("Proxy-Authorization", credential).build();
                }

                return username;
            }
        }
    }
}
