/*
 * Holds one output surface together with its preview flag, size, type and format, as built by
 * VendorSurfaceManager. Every value comes from the constructor, and the surface is the only one
 * that can be replaced afterwards.
 */
package com.ss.android.vendorcamera;

import android.util.Size;
import android.view.Surface;

public class VendorSurfaceWrap {
    private Surface mSurface;
    private boolean mIsPreview;
    private Size mSurfaceSize;
    private int mSurfaceType;

    private int mFormat;

    public VendorSurfaceWrap(Surface surface, boolean isPreview, Size surfaceSize, int surfaceType, int format) {
        mSurface = surface;
        mIsPreview = isPreview;
        mSurfaceSize = surfaceSize;
        mSurfaceType = surfaceType;
        mFormat = format;
    }

    /**
     * Setting null makes isAllSurfaceValid skip this wrap.
     */
    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    public Surface getSurface() {
        return mSurface;
    }

    public Size getSurfaceSize() {
        return mSurfaceSize;
    }

    public int getSurfaceType() {
        return mSurfaceType;
    }

    public int getFormat() {
        return mFormat;
    }
}
