/*
 * Adds nothing beyond its constructor, so it reports the HwCameraKitMode defaults: no session
 * changes, an empty exposure list and a null ISO list.
 */
package com.ss.android.vendorcamera.camerakit;

import com.ss.android.vendorcamera.VendorCameraSetting;

import d.q.c.a.h;

public class HwCameraKitPortraitMode extends HwCameraKitMode {
    public HwCameraKitPortraitMode(VendorCameraSetting cameraSettings, h modeCharacteristics) {
        super(cameraSettings, modeCharacteristics);
    }
}
