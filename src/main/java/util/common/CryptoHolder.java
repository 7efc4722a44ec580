package util.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package checks the login pages use before they offer a partner app.
 */
public final class CryptoHolder {
    private CryptoHolder() {
    }

    /** Whether the app with this package name is installed on the device. */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
