package com.quasavex.assistantphone.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Toasts of the forum web pages. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /** A short toast from any thread: shown on the main thread. */
    public static void showSafe2(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(() -> showShort(context, text));
    }
}
