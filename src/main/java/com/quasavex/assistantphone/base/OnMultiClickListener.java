/*
 * Throttles clicks: onMultiClick runs only if at least 1500 ms have passed since the last accepted
 * click, and rejected clicks are dropped, not queued.
 */
package com.quasavex.assistantphone.base;

import android.view.View;

/**
 * 防止快速点击的类
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    // 两次点击按钮之间的点击间隔不得少于 1500 毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1500;
    /**
     * Static, so one window is shared by all instances, and an accepted click on one view blocks
     * every other view for 1500 ms. Starting at 0 lets the first click through.
     */
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
