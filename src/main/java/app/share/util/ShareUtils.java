package app.share.util;

import android.content.Context;

import com.bytedance.quasavex.sharebase.ShareBaseUtils;

public class ShareUtils {
    /**
     * Whether the app of the share target is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return ShareBaseUtils.INSTANCE.isInstalled(context, packageName);
    }
}
