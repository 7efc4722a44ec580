package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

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

    /** The JSON object as an instance of type (fields by name, through Gson); null for a null object. */
    public static <T> T fromJson(JSONObject json, Class<T> type) {
        return json == null ? null : new Gson().fromJson(json.toString(), type);
    }

    /** Same as fromJson. */
    public static <T> T parseObject(JSONObject json, Class<T> type) {
        return fromJson(json, type);
    }

    /** The block's result, or null when it throws. */
    public static <T> T execute(Function0<T> block) {
        try {
            return block.invoke();
        } catch (Throwable t) {
            return null;
        }
    }
}
