package app.anim;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;

import app.tracking.HostInfo;

/**
 * Screen, toast, network and app-info helpers shared by the cashier screens.
 */
public final class ToastUtils2 {

    /** Version of the cashier SDK that the screens report. */
    /** Keys of the payment crypto for the pay servers: the test server (2) and the others. */
    public static final byte[] tfccKeyPrimary = "cj_pay_tfcc_test".getBytes(java.nio.charset.StandardCharsets.UTF_8);
    public static final byte[] tfccKeySecondary = "cj_pay_tfcc_online".getBytes(java.nio.charset.StandardCharsets.UTF_8);

    public static final String SDK_VERSION = "1.0.0";

    /** Clicks closer together than this count as one. */
    private static final long CLICK_INTERVAL_MS = 500L;

    private static long lastClickTime = 0L;

    private ToastUtils2() {
    }

    // ---- dp and screen sizes ----

    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPX(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPxFromInt(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /** A fragment height given in dp, in pixels; a height of 0 or less leaves the layout to wrap. */
    public static int computeHeight(Context context, int heightDp) {
        if (heightDp <= 0) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return dpToPx(context, heightDp);
    }

    private static DisplayMetrics metrics(Context context) {
        Context ctx = context != null ? context : HostInfo.applicationContext;
        if (ctx == null) {
            return new DisplayMetrics();
        }
        return ctx.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    private static int dimenByName(Context context, String name) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return dimenByName(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimenByName(context, "navigation_bar_height");
    }

    public static void setFullScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void detachFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---- toasts ----

    public static void showToast(Context context, CharSequence msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    /** Shows msg; an empty message or a missing context shows nothing. */
    public static void showToast(Context context, CharSequence msg, int duration) {
        showToast(context, msg, duration, -1, 0, 0);
    }

    /** gravity -1 keeps the system position. */
    public static void showToast(Context context, CharSequence msg, int duration, int gravity, int xOffset, int yOffset) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }

    public static void show(Context context, CharSequence msg) {
        showToast(context, msg);
    }

    public static void show(Context context, CharSequence msg, int duration) {
        showToast(context, msg, duration);
    }

    public static void show(Context context, CharSequence msg, int duration, int gravity, int xOffset, int yOffset) {
        showToast(context, msg, duration, gravity, xOffset, yOffset);
    }

    public static void showToastAt(Context context, CharSequence msg, int duration, int gravity, int xOffset, int yOffset) {
        showToast(context, msg, duration, gravity, xOffset, yOffset);
    }

    public static void showGravityToast(Context context, CharSequence msg, int duration, int gravity, int xOffset, int yOffset) {
        showToast(context, msg, duration, gravity, xOffset, yOffset);
    }

    public static void showCustomToast(Context context, CharSequence msg, int duration) {
        showToast(context, msg, duration);
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    /** type 1 shows the message in the middle of the screen, other types at the system position. */
    public static void showToastWithType(Context context, CharSequence msg, int type) {
        showToast(context, msg, Toast.LENGTH_SHORT, type == 1 ? android.view.Gravity.CENTER : -1, 0, 0);
    }

    /** Shows the "msg" of a JSON result; a result that is not JSON is shown as it is. */
    public static void displayToast(Context context, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        String msg;
        try {
            msg = new JSONObject(json).optString("msg");
        } catch (Exception e) {
            msg = json;
        }
        showToast(context, msg);
    }

    // ---- amounts and JSON ----

    /** An amount in fen as yuan with two decimals: 1234 gives "12.34", -5 gives "-0.05". */
    public static String formatAmount(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    /** Every key of json with its value as a string; null gives an empty map. */
    public static HashMap<String, String> jsonToMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    // ---- network ----

    public static boolean isNetworkAvailable(Context context) {
        Context ctx = context != null ? context : HostInfo.applicationContext;
        if (ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps != null) {
            return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean hasNetwork() {
        return isNetworkAvailable(HostInfo.applicationContext != null ? HostInfo.applicationContext : HostInfo.context);
    }

    // ---- clicks ----

    /** False for a click that comes less than 500 ms after the last accepted one. */
    public static synchronized boolean isClickValid() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime >= 0 && now - lastClickTime < CLICK_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isClickAllowed() {
        return isClickValid();
    }

    public static boolean isEnabled() {
        return isClickValid();
    }

    public static boolean canGoBack() {
        return isClickValid();
    }

    public static boolean isSafeToOperate() {
        return isClickValid();
    }

    // ---- device and app ----

    /** True when an su binary is found on the usual paths. */
    public static boolean isJailBroken() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su", "/data/local/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the device has fingerprint hardware. */
    public static boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        try {
            FingerprintManager fm = context.getSystemService(FingerprintManager.class);
            return fm != null && fm.isHardwareDetected();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The system's HTTP user agent (empty when it has none). */
    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static String getAppVersion(Context context) {
        return getAppVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) {
            return 0;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label != null ? label.toString() : "";
    }
}
