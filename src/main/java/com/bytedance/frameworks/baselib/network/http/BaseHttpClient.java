/*
 * Tracks whether an app activity is resumed in static volatile state and counts each change, pulls
 * the base type out of a content-type string, and hands one-time setup to NetworkParams. Before a
 * request, the cookie manager is set up through NetworkParams and the time spent is recorded on
 * the request's metrics.
 */
package com.bytedance.frameworks.baselib.network.http;

import android.os.SystemClock;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.parser.MimeType;
import com.bytedance.frameworks.baselib.network.http.parser.MimeTypeParseException;
import com.bytedance.retrofit2.RetrofitMetrics;
import com.bytedance.retrofit2.client.Request;

import app.util.text.TextHelper;

/**
 * Abstract class of HttpClient.
 */
public abstract class BaseHttpClient implements IHttpClient {

    // define app status
    private static volatile long sAppActivityResumeState = 0;
    /**
     * The counter goes up only when this flag flips, so repeated resume or suspend calls leave
     * both unchanged.
     */
    private static volatile boolean sAppActivityResumed = false;

    public static void OnAppActiviyResume() {
        if (!sAppActivityResumed) {
            sAppActivityResumed = true;
            sAppActivityResumeState++;
        }
    }

    public static void OnAppActivitySuspend() {
        if (sAppActivityResumed) {
            sAppActivityResumed = false;
            sAppActivityResumeState++;
        }
    }

    /**
     * Both fields start unresumed at zero and change together, so an odd value means resumed;
     * comparing two readings shows whether a change happened between them.
     */
    public static long GetAppActivityResumeState() {
        return sAppActivityResumeState;
    }

    /**
     * Returns an empty string for a null, empty or unparsable content type.
     */
    public static String getContentBaseType(String contentType) {
        String contentBaseType = "";
        try {
            if (!StringUtils.isEmpty(contentType)) {
                contentBaseType = new MimeType(contentType).getBaseType();
            }
        } catch (MimeTypeParseException e) {
            e.printStackTrace();
        }
        return contentBaseType;
    }

    public void tryApiProcessHookInit() {
        NetworkParams.tryApiProcessHookInit();
    }

    /**
     * Cookie manager setup runs only when interceptCookie returns false for the request's extra
     * info; uptime is sampled before it so the duration can go into the metrics.
     */
    public void tryNecessaryInit(Request request) {
        if (!NetworkParams.interceptCookie(request.getExtraInfo())) {
            long startTime = SystemClock.uptimeMillis();
            NetworkParams.tryCookieManagerInit();
            if (request.getMetrics() != null) {
                RetrofitMetrics metrics = request.getMetrics();
                metrics.tryNecessaryInitDuration = TextHelper.elapsedTime(startTime, metrics.tryNecessaryInitDuration);
            }
        }
    }
}
