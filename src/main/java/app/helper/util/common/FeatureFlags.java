package app.helper.util.common;

import android.content.Context;

import com.bytedance.mpaas.app.LaunchApplication;
import com.quasavex.assistantphone.BuildConfig;

/**
 * The application context, for views that name the app (the video player's user agent).
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static Context getAppContext() {
        return LaunchApplication.getContext();
    }

    /** This app's version name, as the headset's MRC client asks for it. */
    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }
}
