package app.common;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

import app.connect.device.DeviceManager;

/** What a page does once the server accepted a change of the account's bound headsets. */
public final class ActivityUtils {
    /** The last gap between the window's bottom and its visible frame that the system bars alone make. */
    public static int decorViewDelta;

    private ActivityUtils() {
    }

    public static void hideKeyboard(View view) {
        KeyboardUtils.hideSoftInput(view);
    }

    /** The bound devices changed: the device list is fetched again for every page that shows it. */
    public static void onBindSuccess(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            DeviceManager.DeviceManagerHolder.instance.refresh(null);
        }
    }
}
