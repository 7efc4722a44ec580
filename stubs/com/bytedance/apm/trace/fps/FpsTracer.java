// Stand-in for the APM frame-rate tracer (a monitoring service, not rebuilt): it only keeps whether a scene is being traced and for how long.
package com.bytedance.apm.trace.fps;

import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

public class FpsTracer {
    private final String mScene;
    private long mStartedAt = -1;
    private long mTracedMillis;

    public FpsTracer(String scene) {
        mScene = scene;
    }

    public void start() {
        if (mStartedAt < 0) {
            mStartedAt = SystemClock.uptimeMillis();
        }
    }

    public void stop() {
        if (mStartedAt >= 0) {
            mTracedMillis += SystemClock.uptimeMillis() - mStartedAt;
            mStartedAt = -1;
        }
    }

    /** Traces the scene while the list scrolls. */
    public void startRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    stop();
                } else {
                    start();
                }
            }
        });
    }
}
