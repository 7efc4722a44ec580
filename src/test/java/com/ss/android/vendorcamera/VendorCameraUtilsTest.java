package com.ss.android.vendorcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.camera2.CaptureRequest;
import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VendorCameraUtilsTest {

    /** The camera picks the supported size nearest the wanted one, first listed on a tie. */
    @Test
    public void closestSupportedSizeWins() {
        Size wanted = new Size(1280, 720);
        assertEquals(new Size(1280, 960), VendorCameraUtils.getClosestSupportedSize(
                Arrays.asList(new Size(1920, 1080), new Size(1280, 960), new Size(1024, 768)), wanted));
        assertEquals(new Size(1280, 740), VendorCameraUtils.getClosestSupportedSize(
                Arrays.asList(new Size(1280, 740), new Size(1280, 700)), wanted));
    }

    /** Vendor request keys are built by name; an unknown key class gives none. */
    @Test
    public void vendorKeysAreBuiltByName() {
        Object key = VendorCameraUtils.generateCamera2Key(CaptureRequest.Key.class.getName(), "vendor.mode.night", Integer.class);
        assertEquals("vendor.mode.night", ((CaptureRequest.Key<?>) key).getName());
        assertNull(VendorCameraUtils.generateCamera2Key("no.such.Key", "vendor.mode.night", Integer.class));
    }
}
