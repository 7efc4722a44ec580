package app.helper.util.common;

import android.content.Context;

import com.bytedance.mpaas.app.LaunchApplication;

/**
 * The application context, for views that name the app (the video player's user agent).
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static Context getAppContext() {
        return LaunchApplication.getContext();
    }
}
