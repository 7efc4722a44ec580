package lib.common.util.display;

import android.content.Context;

/** Converts dp to whole pixels for the screen's density. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
