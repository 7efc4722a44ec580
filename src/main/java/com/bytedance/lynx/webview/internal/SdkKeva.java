/*
 * Keeps a lazily created singleton over one Keva repository that stores a count of renderer start
 * failures; the first getInstance call takes its context from TTWebContext, so that context must
 * already be set.
 */
package com.bytedance.lynx.webview.internal;

import android.content.Context;

import com.bytedance.keva.Keva;
import com.bytedance.keva.KevaBuilder;

/**
 * Use Keva to store some needed data.
 */

public class SdkKeva {
    private static final String KEVA_REPO= "WebViewBytedanceKeva";
    private static final String COUNT_RENDERER_UNABLE_TO_START = "count_renderer_unable_to_start";

    private Keva mConfig = null;

    private static volatile SdkKeva sInstance;

    /**
     * sInstance is volatile, so double-checked locking here guarantees the constructor's writes
     * are seen by other threads.
     */
    public static SdkKeva getInstance() {
        if (sInstance == null) {
            synchronized (SdkKeva.class) {
                if (sInstance == null) {
                    sInstance = new SdkKeva(TTWebContext.getInstance().getContext());
                }
            }
        }
        return sInstance;
    }

    private SdkKeva(Context context) {
        // The context is handed to KevaBuilder before getRepo so the repository can be opened.
        KevaBuilder.getInstance().setContext(context);
        mConfig = Keva.getRepo(KEVA_REPO, 1);
    }

    public int getRendererUnableToStartCount() {
        // Yields 0 when no count has been stored yet.
        return mConfig.getInt(COUNT_RENDERER_UNABLE_TO_START, 0);
    }

    public void saveRendererUnableToStartCount(int count) {
        // Overwrites the stored value; callers do any incrementing themselves.
        mConfig.storeInt(COUNT_RENDERER_UNABLE_TO_START, count);
    }
}
