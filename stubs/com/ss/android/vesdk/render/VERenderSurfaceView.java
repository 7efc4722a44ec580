// Stand-in for the video SDK's SurfaceView render view: follows the SurfaceView's holder.
package com.ss.android.vesdk.render;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class VERenderSurfaceView extends VERenderView implements SurfaceHolder.Callback {
    private final SurfaceView mSurfaceView;

    public VERenderSurfaceView(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        if (surfaceView != null) {
            surfaceView.getHolder().addCallback(this);
        }
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    protected View getView() {
        return mSurfaceView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        onSurfaceCreated(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        onSurfaceChanged(holder.getSurface(), format, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        onSurfaceDestroyed(holder.getSurface());
    }
}
