/*
 * Sets the session frame rate for super slow motion from the "video_fps" int array in the
 * settings' extra parameters. The rate is passed to the config's e only when it is 480, 960, 1920,
 * 3840 or 7680.
 */
package com.ss.android.vendorcamera.camerakit;

import com.ss.android.vendorcamera.VendorCameraLog;
import com.ss.android.vendorcamera.VendorCameraSetting;

import d.q.c.a.h;
import d.q.c.a.i;

public class HwCameraKitSuperSlowMotionMode extends HwCameraKitMode {
    private static String TAG = "HwCameraKitSuperSlowMotionMode";

    public HwCameraKitSuperSlowMotionMode(VendorCameraSetting cameraSettings,
                                          h modeCharacteristics) {
        super(cameraSettings, modeCharacteristics);
    }

    @Override
    public void setSessionConfig(i config) {
        super.setSessionConfig(config);
        int[] fpsRange = mCameraSettings.mExtParameters.getIntArray("video_fps");
        int fps = 0;
        // A single element is the rate; with two or more elements the second one wins, so {30,
        // 960} gives 960. A null or empty array leaves the rate at 0.
        if (fpsRange != null) {
            if (fpsRange.length == 1) {
                fps = fpsRange[0];
            } else if (fpsRange.length >= 2) {
                fps = fpsRange[1];
            }
        }
        VendorCameraLog.d(TAG, "setSessionConfig fps = " + fps);
        switch (fps) {
            case 480: {
                config.e(480);
                break;
            }
            case 960: {
                config.e(960);
                break;
            }
            case 1920: {
                config.e(1920);
                break;
            }
            case 3840: {
                config.e(3840);
                break;
            }
            case 7680: {
                config.e(7680);
                break;
            }
            // A rate not listed, such as 240 from {240}, makes no call on the config.
            default: {
                break;
            }
        }
    }
}
