/*
 * Extends the video mode with exposure and ISO queries. Each query gets the h object's key list
 * through h(). Only when k.n or k.m is in that list does it fetch the key's Integer values with b
 * and widen them to Long.
 */
package com.ss.android.vendorcamera.camerakit;

import android.hardware.camera2.CaptureRequest;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.ss.android.vendorcamera.VendorCameraSetting;

import d.q.c.a.h;
import d.q.c.a.k;

import java.util.ArrayList;
import java.util.List;

public class HwCameraKitProVideoMode extends HwCameraKitVideoMode {

    public HwCameraKitProVideoMode(VendorCameraSetting cameraSettings, h modeCharacteristics) {
        super(cameraSettings, modeCharacteristics);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public List<Long> getSupportedExposure() {
        List<CaptureRequest.Key<?>> keys = mModeCharacteristics.h();
        if (keys.contains(k.n)) {
            List<Integer> exposureValues = mModeCharacteristics.b(k.n);
            // A new list is built because a List<Integer> cannot be returned as a List<Long>. For
            // example, values 100 and 200 become 100L and 200L, in the same order.
            List<Long> subValues = new ArrayList<>();
            for (Integer item : exposureValues) {
                subValues.add(item.longValue());
            }
            return subValues;
        }
        // When the key is absent this returns null, not the empty list the base class gives.
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public List<Long> getSupportedISO() {
        List<CaptureRequest.Key<?>> keys = mModeCharacteristics.h();
        if (keys.contains(k.m)) {
            List<Integer> isoValues = mModeCharacteristics.b(k.m);
            List<Long> subValues = new ArrayList<>();
            for (Integer item : isoValues) {
                subValues.add(item.longValue());
            }
            return subValues;
        }
        return null;
    }
}
