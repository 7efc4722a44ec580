/*
 * Drops clicks that arrive within an interval after an accepted click. A single static flag is
 * shared by every instance, so a click on any view blocks clicks on all others until a runnable
 * posted on the clicked view resets the flag. Subclasses implement doClick, because onClick is
 * final.
 */
package com.bytedance.account.sdk.login.util;

import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    public static final long DEFAULT_INTERVAL = 500L;

    /**
     * Shared by all instances and also writable from outside through setEnabled.
     */
    public static boolean enabled = true;

    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    //间隔时间
    private long interval;

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public DebouncingOnClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public DebouncingOnClickListener(long interval) {
        this.interval = interval;
    }

    /**
     * 检测是否重复点击
     */
    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            // The flag is cleared before doClick runs, so a click triggered from inside doClick is
            // dropped as well.
            v.postDelayed(ENABLE_AGAIN, interval);
            doClick(v);
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    public abstract void doClick(View v);
}
