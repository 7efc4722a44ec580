/*
 * Static hub that lets the embedding app plug in a URL whitelist checker and an event listener,
 * and toggle an app-level enable flag that starts true. Setters and dispatch lock on the class, so
 * replacing a listener waits until any call into the old one has returned.
 */
package com.bytedance.lynx.webview.cloudservice;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class SccEventDelegate {

    private static ISccWhitelistChecker sccWhitelistChecker;
    private static ISccEventListener sccEventListener;
    private static AtomicBoolean appEnable = new AtomicBoolean(true);

    public static boolean doesAppEnable() {
        return appEnable.get();
    }
    public static void setAppEnable(boolean enable) {
        appEnable.set(enable);
    }


    public static boolean isInCheckerWhiteList(String url) {
        // Unlocked fast path for the no-checker case; the field is read again under the lock
        // because a setter may clear it in between.
        if (sccWhitelistChecker == null) {
            return false;
        }
        synchronized (SccEventDelegate.class) {
            return sccWhitelistChecker != null && sccWhitelistChecker.isInWhiteList(url);
        }
    }

    public static void onEvent(JSONObject data) {
        synchronized (SccEventDelegate.class) {
            if (sccEventListener == null) {
                return;
            }

            sccEventListener.onEvent(data);
        }
    }

    public static void setSccWhitelistChecker(ISccWhitelistChecker sccWhitelistChecker) {
        synchronized (SccEventDelegate.class) {
            SccEventDelegate.sccWhitelistChecker = sccWhitelistChecker;
        }
    }

    public static void setSccEventListener(ISccEventListener sccEventListener) {
        synchronized (SccEventDelegate.class) {
            SccEventDelegate.sccEventListener = sccEventListener;
        }
    }

}
