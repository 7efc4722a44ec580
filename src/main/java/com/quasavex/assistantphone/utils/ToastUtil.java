package com.quasavex.assistantphone.utils;

import android.content.Context;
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
}
