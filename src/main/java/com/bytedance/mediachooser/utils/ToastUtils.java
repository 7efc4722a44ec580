/*
 * Toast helpers whose overloads all lead into the four-argument showToastWithDuration. That method
 * hands only the text to GlobalUIManager.showToast and does not pass on the icon or the duration,
 * so the long and short variants end in the same call.
 */
package com.bytedance.mediachooser.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bytedance.quasavex.design.GlobalUIManager;

@Deprecated
public class ToastUtils {
  private static final int LENGTH_WITH_ICON = 2500;

  private ToastUtils() {
  }

  public static void showLongToast(Context context, String text) {
    showToastWithDuration(context, text, 1);
  }

  public static void showToast(Context context, String text) {
    showToastWithDuration(context, text, 0);
  }

  public static void showToastWithDuration(Context context, String text, int duration) {
    showToastWithDuration(context, text, null, duration);
  }

  public static void showToastWithDuration(Context context, String text, Drawable icon, int duration) {
    if (context == null)
      return;
    GlobalUIManager.showToast(text);
  }
}
