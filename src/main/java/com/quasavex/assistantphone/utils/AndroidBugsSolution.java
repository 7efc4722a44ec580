package com.quasavex.assistantphone.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps a page's content above the soft keyboard where adjustResize does not (full-screen pages):
 * on each layout the content is resized to the visible part of the window, and the listener hears
 * 1 when the keyboard came up (the visible part shrank by more than a quarter) and 0 when it went.
 */
public class AndroidBugsSolution {

    public interface OnKeyboardListener {
        void onKeyboardChanged(int state);
    }

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private final OnKeyboardListener listener;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity, OnKeyboardListener listener) {
        new AndroidBugsSolution(activity, listener);
    }

    private AndroidBugsSolution(Activity activity, OnKeyboardListener listener) {
        this.listener = listener;
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        if (heightDifference > usableHeightSansKeyboard / 4) {
            frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            listener.onKeyboardChanged(1);
        } else {
            frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            listener.onKeyboardChanged(0);
        }
        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
