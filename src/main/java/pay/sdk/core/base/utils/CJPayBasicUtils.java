package pay.sdk.core.base.utils;

import android.content.Context;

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
}
