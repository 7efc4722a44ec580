package app.support.common.util;

import android.content.Context;

import java.util.Map;

import app.utils.AppUtilsKt;
import io.reactivex.Observable;
import io.reactivex.Observer;
import okhttp3.FormBody;

/** The app's request, toast and log helpers (AppUtilsKt) under the name the account pages use. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static <T> void subscribeAsync(Observable<T> observable, Observer<? super T> observer) {
        AppUtilsKt.subscribeAsync(observable, observer);
    }

    public static void startLoginFlow(com.bytedance.quasavex.apilayer.login.LoginFlowListener listener) {
        AppUtilsKt.startLoginFlow(listener);
    }

    public static FormBody buildFormBody(Map<String, String> params) {
        return AppUtilsKt.buildFormBody(params);
    }

    public static void showToastSafe(Context context, int resId, int duration) {
        AppUtilsKt.showToastSafe(context, resId, duration);
    }

    public static void logFormatted(String tag, String message) {
        AppUtilsKt.logFormatted(tag, message);
    }
}
