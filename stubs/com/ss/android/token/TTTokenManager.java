// Stand-in for the account SDK's session-token holder: a token per session, sent as X-Tt-Token to the
// configured hosts.
package com.ss.android.token;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TTTokenManager {
    private static volatile TTTokenConfig sConfig;
    private static volatile String sToken;

    public static void initialize(Context context, TTTokenConfig config) {
        sConfig = config;
    }

    /** A new session gets a new token. */
    public static void onSessionStart(long userId) {
        sToken = Long.toHexString(userId) + "-" + UUID.randomUUID();
    }

    /** The session's token (X-Tt-Token), null while no one is signed in. */
    public static String getXTTToken() {
        return sToken;
    }

    public static Map<String, String> addRequestHeader(String url) {
        String token = sToken;
        TTTokenConfig config = sConfig;
        if (token == null || config == null || url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        if (host == null || !config.hostList.isEmpty() && !matches(config.hostList, host)) {
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put(TokenConstants.X_TT_TOKEN, token);
        return headers;
    }

    /** A response that carries a new token (X-Tt-Token) replaces the session's token. */
    public static void processResponseHeader(String url, Object headers) {
        Object token = headers instanceof Map ? ((Map<?, ?>) headers).get(TokenConstants.X_TT_TOKEN) : null;
        if (token != null) {
            sToken = token.toString();
        }
    }

    private static boolean matches(List<String> hosts, String host) {
        for (String h : hosts) {
            if (host.equals(h) || host.endsWith("." + h)) {
                return true;
            }
        }
        return false;
    }
}
