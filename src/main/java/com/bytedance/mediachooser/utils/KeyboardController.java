/*
 * Static helpers that show, hide and test for the soft keyboard through the system
 * InputMethodManager. Each show or hide call swallows any exception, such as a failed cast, so a
 * failing call does nothing. The hide overloads differ only in where they take the window token
 * from.
 */
package com.bytedance.mediachooser.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public class KeyboardController {
  /**
   * The context must be an Activity, because the token comes from its decor view; any other
   * context fails the cast and the call has no effect.
   */
  public static void hideKeyboard(Context context) {
    try {
      ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(
        ((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
    } catch (Exception e) {
    }
  }

  // Treats the keyboard as shown when the visible frame is more than 100dp shorter than the view.
  public static boolean isKeyboardShown(View view) {
    Rect rect = new Rect();
    view.getWindowVisibleDisplayFrame(rect);
    // The threshold scales with density: at density 2.0 it is 200 pixels, so a view bottom of 1920
    // and a visible frame bottom of 1200 differ by 720 and count as shown.
    return Math.abs(view.getBottom() - rect.bottom) >
      100.0F * view.getResources().getDisplayMetrics().density;
  }

  public static void showKeyboard(Context context, View view) {
    try {
      ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(view, 0);
    } catch (Exception e) {
    }
  }

  public static void hideKeyboard(View view) {
    try {
      InputMethodManager inputMethodManager =
        (InputMethodManager) view.getContext().getApplicationContext()
          .getSystemService("input_method");
      if (inputMethodManager != null) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    } catch (Exception e) {
    }
  }

  public static void showKeyboard(Context context) {
    // This toggles rather than shows, so if the keyboard is already visible the call hides it.
    try {
      ((InputMethodManager) context.getSystemService("input_method")).toggleSoftInput(2, 2);
    } catch (Exception e) {
    }
  }

  public static void hideKeyboard(Context context, IBinder binder) {
    try {
      ((InputMethodManager) context.getSystemService("input_method"))
        .hideSoftInputFromWindow(binder, 0);
    } catch (Exception e) {
    }
  }

  public static void hideKeyboard(Context context, Window window) {
    try {
      ((InputMethodManager) context.getSystemService("input_method"))
        .hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
    } catch (Exception e) {
    }
  }
}
