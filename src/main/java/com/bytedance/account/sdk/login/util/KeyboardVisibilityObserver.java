/*
 * Tracks soft keyboard visibility by listening to global layouts of an activity's decor view and
 * comparing the visible height with the tallest height seen so far. attach registers the listener
 * and detach removes it from the same decor view. The change listener is called on every layout
 * pass, not only when visibility flips.
 */
package com.bytedance.account.sdk.login.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

public class KeyboardVisibilityObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    private View mDecorView;
    /**
     * The largest visible height seen so far. It only grows, so it holds the keyboard-free height
     * once any layout has happened without a keyboard.
     */
    private int mMaxHeight;
    private KeyboardVisibilityChangeListener mChangeListener;

    public void attach(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;
        mDecorView = window.getDecorView();
        if (mDecorView != null) {
            mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void detach() {
        if (mDecorView != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (mDecorView == null) return;
        Rect visibleRect = new Rect();
        mDecorView.getWindowVisibleDisplayFrame(visibleRect);

        int nowHeight = visibleRect.height();
        mMaxHeight = Math.max(mMaxHeight, nowHeight);
        final int KEYBOARD_HEIGHT = 100;//键盘高度至少为100
        // The threshold is in raw pixels, not dp. For example, with a maximum of 2000 and a
        // current height of 1200, the keyboard counts as visible.
        boolean isVisible = nowHeight < mMaxHeight - KEYBOARD_HEIGHT;
        if (mChangeListener != null) {
            mChangeListener.onChange(isVisible);
        }
    }

    public void setChangeListener(KeyboardVisibilityChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public interface KeyboardVisibilityChangeListener {
        void onChange(boolean isVisible);
    }

}
