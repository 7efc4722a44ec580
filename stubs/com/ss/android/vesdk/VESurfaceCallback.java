// Stand-in for the video SDK's image-editing API (surface state of an image preview): follows the SurfaceHolder callbacks and reports them to the listener.
package com.ss.android.vesdk;

import android.os.Handler;
import android.view.SurfaceHolder;

public class VESurfaceCallback implements SurfaceHolder.Callback {
    public enum SurfaceState {
        Created,
        Changed,
        Destroyed
    }

    public interface SurfaceListener {
        void onSurfaceStateChanged(SurfaceState state);
    }

    public volatile SurfaceState mState = SurfaceState.Destroyed;
    private final VEImage mImage;
    private final SurfaceListener mListener;
    private final Handler mHandler;

    public VESurfaceCallback(VEImage image, SurfaceListener listener, Handler handler) {
        mImage = image;
        mListener = listener;
        mHandler = handler;
    }

    public void setSurfaceState(SurfaceState state) {
        mState = state;
        if (mListener != null) {
            if (mHandler != null) {
                mHandler.post(() -> mListener.onSurfaceStateChanged(state));
            } else {
                mListener.onSurfaceStateChanged(state);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        setSurfaceState(SurfaceState.Created);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mImage.initPreviewSurface(holder.getSurface(), width, height);
        setSurfaceState(SurfaceState.Changed);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        setSurfaceState(SurfaceState.Destroyed);
        mImage.destorySurface(holder.getSurface());
    }
}
