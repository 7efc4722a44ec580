/*
 * Overrides the exposure and ISO queries. Each one checks the h object's key list from h() for k.i
 * or k.h. When the key is present it returns b's result for that key as is; otherwise it returns
 * null.
 */
package com.ss.android.vendorcamera.camerakit;

import android.hardware.camera2.CaptureRequest;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.ss.android.vendorcamera.VendorCameraSetting;

import d.q.c.a.h;
import d.q.c.a.k;

import java.util.List;

public class HwCameraKitSuperNightMode extends HwCameraKitMode {
    public HwCameraKitSuperNightMode(VendorCameraSetting cameraSettings, h modeCharacteristics) {
        super(cameraSettings, modeCharacteristics);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public List<Long> getSupportedExposure() {
        List<CaptureRequest.Key<?>> keys = mModeCharacteristics.h();
        if (keys.contains(k.i)) {
            // Unlike the pro video mode there is no Integer-to-Long copy; the list that b returns
            // is handed back directly.
            return mModeCharacteristics.b(k.i);
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public List<Long> getSupportedISO() {
        List<CaptureRequest.Key<?>> keys = mModeCharacteristics.h();
        if (keys.contains(k.h)) {
            return mModeCharacteristics.b(k.h);
        }
        return null;
    }
}
