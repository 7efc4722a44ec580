/*
 * Sets the session frame rate for slow motion from the "video_fps" int array in the settings'
 * extra parameters. It calls e on the config only when that rate is 120 or 240.
 */
package com.ss.android.vendorcamera.camerakit;

import com.ss.android.vendorcamera.VendorCameraLog;
import com.ss.android.vendorcamera.VendorCameraSetting;

import d.q.c.a.h;
import d.q.c.a.i;

public class HwCameraKitSlowMotionMode extends HwCameraKitMode {
    private static String TAG = "HwCameraKitSlowMotionMode";

    public HwCameraKitSlowMotionMode(VendorCameraSetting cameraSettings, h modeCharacteristics) {
        super(cameraSettings, modeCharacteristics);
    }

    @Override
    public void setSessionConfig(i config) {
        super.setSessionConfig(config);
        int[] fpsRange = mCameraSettings.mExtParameters.getIntArray("video_fps");
        int fps = 0;
        if (fpsRange != null) {
            // A single element is taken as the rate; with two or more elements the second is used,
            // so {30, 120} gives 120. A null or empty array leaves the rate at 0.
            if (fpsRange.length == 1) {
                fps = fpsRange[0];
            } else if (fpsRange.length >= 2) {
                fps = fpsRange[1];
            }
        }
        VendorCameraLog.d(TAG, "setSessionConfig fps = " + fps);

        switch (fps) {
            case 120: {
                config.e(120);
                break;
            }
            case 240: {
                config.e(240);
                break;
            }
            // Any other rate, including 0, leaves the config unchanged.
            default: {
                break;
            }
        }
    }
}
