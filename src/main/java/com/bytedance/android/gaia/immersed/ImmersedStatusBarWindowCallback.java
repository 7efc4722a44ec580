/*
 * Wraps an activity window's existing Window.Callback and passes every event through to it. It
 * also reports attribute changes to one optional listener, which ImmersedStatusBarHelper uses to
 * hide or show its fake status bar when fullscreen is toggled.
 */
package com.bytedance.android.gaia.immersed;

import android.annotation.SuppressLint;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.view.WindowCallbackWrapper;

@SuppressLint("RestrictedApi")
public class ImmersedStatusBarWindowCallback extends WindowCallbackWrapper {

    private OnWindowAttributesChangedCallback mOnWindowAttributesChangedCallback;

    public ImmersedStatusBarWindowCallback(Window.Callback wrapped,
                                          OnWindowAttributesChangedCallback onWindowAttributesChangedCallback) {
        super(wrapped);
        mOnWindowAttributesChangedCallback = onWindowAttributesChangedCallback;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        // The wrapped callback sees the change first. The listener runs afterward and is skipped
        // when null.
        super.onWindowAttributesChanged(attrs);
        if (mOnWindowAttributesChangedCallback != null) {
            mOnWindowAttributesChangedCallback.onWindowAttributesChanged(attrs);
        }
    }

    public interface OnWindowAttributesChangedCallback {
        void onWindowAttributesChanged(WindowManager.LayoutParams attrs);
    }
}
