package app.common;

import android.app.Activity;

import app.connect.device.DeviceManager;

/** What a page does once the server accepted a change of the account's bound headsets. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The bound devices changed: the device list is fetched again for every page that shows it. */
    public static void onBindSuccess(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            DeviceManager.DeviceManagerHolder.instance.refresh(null);
        }
    }
}
