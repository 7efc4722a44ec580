package d.h.a.b;

import android.app.Activity;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * Soft keyboard of an activity's window: a hides it.
 */
public final class h {
    public static void a(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }
}
