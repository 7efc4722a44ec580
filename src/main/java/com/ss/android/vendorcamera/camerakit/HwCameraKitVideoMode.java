/*
 * Its setSessionConfig only forwards to the base no-op, so a video session gets no extra setup;
 * HwCameraKitProVideoMode builds on this class and inherits that behavior.
 */
package com.ss.android.vendorcamera.camerakit;

import com.ss.android.vendorcamera.VendorCameraSetting;

import d.q.c.a.h;
import d.q.c.a.i;

public class HwCameraKitVideoMode extends HwCameraKitMode {

    public HwCameraKitVideoMode(VendorCameraSetting cameraSettings, h modeCharacteristics) {
        super(cameraSettings, modeCharacteristics);
    }

    @Override
    public void setSessionConfig(i config) {
        super.setSessionConfig(config);
    }
}
