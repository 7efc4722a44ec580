/*
 * Runnable that passes a captured cookie map to the SSCookieHandler's syncCookies, so the sync
 * runs on whatever thread executes it.
 */
package net.garvevia.async;

import com.bytedance.frameworks.baselib.network.http.impl.SSCookieHandler;

import java.util.Map;

public final class CookieSyncTask implements Runnable {

    public final SSCookieHandler cookieHandler;
    public final Map cookies;

    public CookieSyncTask(SSCookieHandler cookieHandler,
                          Map cookies) {
        this.cookieHandler = cookieHandler;
        this.cookies = cookies;
    }

    @Override
    public void run() {
        cookieHandler.syncCookies(cookies);
    }
}
