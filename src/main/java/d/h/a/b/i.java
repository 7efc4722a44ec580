package d.h.a.b;

import com.bytedance.mpaas.app.LaunchApplication;

import app.network.util.NetworkUtils2;

/**
 * Network state of the app process.
 */
public class i {
    /**
     * Whether the app has a connected network right now.
     */
    public static boolean f() {
        return NetworkUtils2.isNetworkAvailable(LaunchApplication.getContext());
    }
}
