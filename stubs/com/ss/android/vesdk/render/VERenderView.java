// Stand-in for the video SDK's render view: the view the recorder draws its preview into; it hands the view's surface events to the registered callbacks.
package com.ss.android.vesdk.render;

import android.view.Surface;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VERenderView {
    private final List<VESurfaceCallback> mCallbacks = new CopyOnWriteArrayList<>();
    protected Surface mSurface;

    protected abstract View getView();

    public void addSurfaceCallback(VESurfaceCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
            if (mSurface != null) {
                callback.surfaceCreated(mSurface);
            }
        }
    }

    public void removeSurfaceCallback(VESurfaceCallback callback) {
        mCallbacks.remove(callback);
    }

    public int getWidth() {
        return getView() == null ? 0 : getView().getWidth();
    }

    public int getHeight() {
        return getView() == null ? 0 : getView().getHeight();
    }

    protected void onSurfaceCreated(Surface surface) {
        mSurface = surface;
        for (VESurfaceCallback callback : mCallbacks) {
            callback.preSurfaceCreated();
            callback.surfaceCreated(surface);
        }
    }

    protected void onSurfaceChanged(Surface surface, int format, int width, int height) {
        mSurface = surface;
        for (VESurfaceCallback callback : mCallbacks) {
            callback.surfaceChanged(surface, format, width, height);
        }
    }

    protected void onSurfaceDestroyed(Surface surface) {
        for (VESurfaceCallback callback : mCallbacks) {
            callback.surfaceDestroyed(surface);
            callback.afterSurfaceDestroyed();
        }
        mSurface = null;
    }
}
