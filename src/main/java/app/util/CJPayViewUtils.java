package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

/**
 * View and activity helpers of the cashier screens.
 */
public final class CJPayViewUtils {

    private CJPayViewUtils() {
    }

    /** dp in pixels, unrounded. */
    public static float dipToPx(float dp, Context context) {
        if (context == null) {
            return dp;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** True while the activity is neither finishing nor destroyed. */
    public static boolean isActivityAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Closes the activity unless it is already closing. */
    public static void handleActivity(Activity activity) {
        if (isActivityAvailable(activity)) {
            activity.finish();
        }
    }
}
