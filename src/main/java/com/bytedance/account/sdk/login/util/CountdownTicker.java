/*
 * Counts whole seconds down from a fixed duration using a Handler tied to the creating thread's
 * Looper, and reports each remaining value to a listener. start resets the remaining time, reports
 * it at once and queues a one-second tick. Each handled tick decrements the time, reports it and
 * queues the next, until zero is reached. stop only removes queued ticks without reporting, and
 * restart calls stop before start so that two tick chains never overlap.
 */
package com.bytedance.account.sdk.login.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

public final class CountdownTicker {

    private static final int MSG_TICK = 101;

    private final Handler mHandler;
    private final TickListener mListener;
    private final long mDuration;
    private long mRemainTime;

    public CountdownTicker(int durationSeconds, TickListener listener) {
        mDuration = durationSeconds;
        mListener = listener;
        mHandler = new CountDownHandler(this);
    }

    public static class CountDownHandler extends Handler {

        /**
         * The ticker is held through a SoftReference, so queued messages do not keep it strongly
         * reachable. If the reference has been cleared, the tick is dropped.
         */
        private final SoftReference<CountdownTicker> mCountdownTickerRef;

        public CountDownHandler(CountdownTicker countdownTicker) {
            mCountdownTickerRef = new SoftReference<>(countdownTicker);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mCountdownTickerRef != null) {
                if (mCountdownTickerRef.get() != null) {
                    mCountdownTickerRef.get().handleMsg(msg);
                }
            }
        }
    }

    public void handleMsg(Message msg) {
        mRemainTime--;
        // For example, a duration of 3 reports 3, 2, 1 and 0 at one-second steps. Reaching zero
        // queues no further tick.
        if (mRemainTime <= 0) {
            mRemainTime = 0;
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
        }

        if (mListener != null) {
            mListener.onTick(mRemainTime);
        }

    }

    public void restart() {
        stop();
        start();
    }

    public void start() {
        mRemainTime = mDuration;

        // A duration of 0 or less reports 0 once and queues nothing.
        if (mRemainTime <= 0) {
            mRemainTime = 0;
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
        }

        if (mListener != null) {
            mListener.onTick(mRemainTime);
        }
    }

    public void stop() {
        mHandler.removeMessages(MSG_TICK);
    }

    public interface TickListener {
        void onTick(long remainTime);
    }
}
