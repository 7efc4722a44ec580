/*
 * Base class for the camera kit modes, holding the settings and the h object that subclasses read.
 * By default setSessionConfig does nothing, the exposure query returns an empty list and the ISO
 * query returns null. Subclasses override these per mode.
 */
package com.ss.android.vendorcamera.camerakit;

import com.ss.android.vendorcamera.VendorCameraSetting;

import d.q.c.a.h;
import d.q.c.a.i;

import java.util.ArrayList;
import java.util.List;

public class HwCameraKitMode {
    private static String TAG = "HwCameraKitMode";
    public VendorCameraSetting mCameraSettings;
    public h mModeCharacteristics;

    public HwCameraKitMode(VendorCameraSetting cameraSettings, h modeCharacteristics) {
        mCameraSettings = cameraSettings;
        mModeCharacteristics = modeCharacteristics;
    }

    public void setSessionConfig(i config) {

    }

    public List<Long> getSupportedExposure() {
        return new ArrayList<>();
    }

    public List<Long> getSupportedISO() {
        return null;
    }
}
