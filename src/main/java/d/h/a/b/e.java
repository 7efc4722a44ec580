package d.h.a.b;

import android.text.TextUtils;

import com.bytedance.applog.AppLog;

/**
 * The device's udid: the field udid caches it once known; b asks the app log for its client udid (the given default when it
 * has none).
 */
public final class e {
    public static String udid;

    public static String b(String def) {
        String udid = AppLog.getClientUdid();
        return TextUtils.isEmpty(udid) ? def : udid;
    }
}
