// Stand-in for the APM frame-rate tracer: counts frames drawn between start and stop for a scene (nothing is reported anywhere).
package com.bytedance.apm.trace.fps;

import android.view.Choreographer;

import androidx.recyclerview.widget.RecyclerView;

public class FpsTracer {
    private final String mScene;
    private boolean mRunning;
    private int mFrames;
    private final Choreographer.FrameCallback mCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (mRunning) {
                mFrames++;
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    };

    public FpsTracer(String scene) {
        mScene = scene;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mFrames = 0;
            Choreographer.getInstance().postFrameCallback(mCallback);
        }
    }

    public void stop() {
        mRunning = false;
        Choreographer.getInstance().removeFrameCallback(mCallback);
    }

    /** Traces the frames while the list scrolls. */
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
