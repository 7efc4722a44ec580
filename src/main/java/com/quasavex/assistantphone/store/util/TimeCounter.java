/*
 * Limits a caller to num accepted calls per rolling minute, reporting each minute() call to the
 * callback as onSuccess or onFailure. The first rejection schedules one reset a minute later,
 * which clears the queue and calls onSuccess. mFlag keeps further rejections from scheduling more
 * resets. new Handler() binds to the calling thread's Looper, so minute() must run on a thread
 * that has one.
 */
package com.quasavex.assistantphone.store.util;

import android.os.Handler;

/**
 * 接口调用频率限制（1分钟内最多调用指定次数）
 */
public class TimeCounter {

    // 最少时间间隔（1 minute）
    private static long OneMinute = 60 * 1000;
    private LimitQueue<Long> mQueue;
    private ICallback mCallback;
    private boolean mFlag = true;

    public interface ICallback {
        void onSuccess();

        void onFailure();
    }

    public TimeCounter(int num, ICallback callback) {
        mQueue = new LimitQueue<>(num);
        mCallback = callback;
    }

    public void minute() {
        long now = System.currentTimeMillis();
        // offer returns false once the queue is full; that counts as over the limit unless the
        // oldest recorded call is more than a minute old.
        boolean flag = mQueue.offer(now);
        if (!flag && (now - mQueue.element()) > OneMinute) {
            mQueue.clear();
            flag = mQueue.offer(now);
        }
        if (flag) {
            long first = mQueue.element();
            // With num 3, calls at 0s, 10s and 20s are accepted, and a call at 30s is rejected
            // because the oldest entry is still within the minute.
            if ((now - first) > OneMinute) {
                mQueue.clear();
                mQueue.offer(now);
            }
            if (null != mCallback) {
                mCallback.onSuccess();
            }
        } else {
            if (null != mCallback) {
                mCallback.onFailure();
            }
            if (mFlag) {
                mFlag = false;
                // 1分钟后重置
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFlag = true;
                        mQueue.clear();
                        if (null != mCallback) {
                            mCallback.onSuccess();
                        }
                    }
                }, OneMinute);
            }
        }
    }
}
