package pay.sdk.core.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import app.anim.CashierUtils;

/**
 * Basic helpers of the pay pages.
 */
public final class CJPayBasicUtils {
    private CJPayBasicUtils() {
    }

    /**
     * Pixel size of a design length given in dp (the callers set layout sizes and margins with it).
     */
    public static int pxToDp(Context context, float dp) {
        return CashierUtils.dpToPx(context, dp);
    }

    public static void displayToast(Context context, String text) {
        if (context != null && text != null && !text.isEmpty()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** Whether the phone has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
