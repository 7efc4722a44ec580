/*
 * Static wrappers around InputMethodManager. They hide the soft keyboard by an activity's decor
 * view token, by a given token or by a given window, show it by toggling or for a target view, and
 * check from view geometry whether a keyboard is on screen. Every show and hide call swallows all
 * exceptions, so a failure ends silently with no result reported.
 */
package com.bytedance.account.sdk.login.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public class KeyboardController {

    /**
     * Hides the keyboard
     */
    public static void hideKeyboard(Context activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The context must be an Activity for this cast. The decor view's token stands for the
            // whole window rather than a particular focused view.
            inputMethodManager.hideSoftInputFromWindow(((Activity) activity)
                    .getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the keyboard by token
     */
    public static void hideKeyboard(Context activity, IBinder token) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(token, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the keyboard from the given window
     */
    public static void hideKeyboard(Context activity, Window window) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(window.getDecorView()
                    .getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the keyboard
     */
    public static void showKeyboard(Context activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            // This toggles rather than simply showing, so it can hide a keyboard that is already
            // visible.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the keyboard
     *
     * @param view The view to take the focus
     */
    public static void showKeyboard(Context activity, View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Flag 0 makes this a plain, non-forced request for the given view.
            inputMethodManager.showSoftInput(view, 0);
        } catch (Exception e) {
        }
    }

    /**
     * 检测键盘是否存在
     */
    public static boolean isKeyboardShown(View view) {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // The keyboard counts as shown when the view's bottom and the visible frame's bottom
        // differ by more than 100 dp. For example, at density 3 that is more than 300 px.
        if (Math.abs(view.getBottom() - r.bottom) > 100 * metrics.density) {
            return true;
        } else {
            return false;
        }
    }

}
