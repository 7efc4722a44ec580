/*
 * Collects the output surfaces for a camera session in three lists, preview, capture and video,
 * and wraps each surface with its size, type and format. Callers add surfaces through the add
 * methods and read the lists back through the getters. isAllSurfaceValid can be called to check
 * the surfaces before use, and clearAll empties all three lists so the manager can be reused.
 */
package com.ss.android.vendorcamera;

import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class VendorSurfaceManager {
    private static final String TAG = "VendorSurfaceManager";

    /**
     * The lists are final and are only ever cleared, so a list a getter handed out stays the same
     * object across clearAll.
     */
    private final List<VendorSurfaceWrap> mPreviewSurfaceList;
    private final List<VendorSurfaceWrap> mCaptureSurfaceList;
    private final List<VendorSurfaceWrap> mVideoSurfaceList;

    public VendorSurfaceManager() {
        mPreviewSurfaceList = new ArrayList<>();
        mCaptureSurfaceList = new ArrayList<>();
        mVideoSurfaceList = new ArrayList<>();
    }

    public void clearAll() {
        mPreviewSurfaceList.clear();
        mCaptureSurfaceList.clear();
        mVideoSurfaceList.clear();
    }

    public void addPreviewSurface(Surface surface, Size size, int surfaceType, int format) {
        // Preview is the only group whose wraps get the preview flag set; capture and video wraps
        // get false.
        mPreviewSurfaceList.add(new VendorSurfaceWrap(surface, true, size, surfaceType, format));
    }

    public void addCaptureSurface(Surface surface, Size size, int surfaceType, int format) {
        mCaptureSurfaceList.add(new VendorSurfaceWrap(surface, false, size, surfaceType, format));
    }

    public void addVideoSurface(Surface surface, Size size, int surfaceType, int format) {
        mVideoSurfaceList.add(new VendorSurfaceWrap(surface, false, size, surfaceType, format));
    }

    /**
     * Returns the backing list itself, so any change the caller makes changes the manager's state.
     */
    public List<VendorSurfaceWrap> getPreviewSurfaceList() {
        return mPreviewSurfaceList;
    }

    public List<VendorSurfaceWrap> getCaptureSurfaceList() {
        return mCaptureSurfaceList;
    }

    public List<VendorSurfaceWrap> getVideoSurfaceList() {
        return mVideoSurfaceList;
    }


    /**
     * Checks preview, then capture, then video, and returns false at the first invalid surface
     * after logging its group. A wrap holding a null surface is skipped and so counts as valid,
     * and empty lists give true.
     */
    public boolean isAllSurfaceValid() {
        for (VendorSurfaceWrap surface : mPreviewSurfaceList) {
            if (surface.getSurface() != null && !surface.getSurface().isValid()) {
                VendorCameraLog.e(TAG, "isAllSurfaceValid failed, preview surface");
                return false;
            }
        }
        for (VendorSurfaceWrap surface : mCaptureSurfaceList) {
            if (surface.getSurface() != null && !surface.getSurface().isValid()) {
                VendorCameraLog.e(TAG, "isAllSurfaceValid failed, capture surface");
                return false;
            }
        }
        for (VendorSurfaceWrap surface : mVideoSurfaceList) {
            if (surface.getSurface() != null && !surface.getSurface().isValid()) {
                VendorCameraLog.e(TAG, "isAllSurfaceValid failed, video surface");
                return false;
            }
        }
        return true;
    }
}
