// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera;

import android.util.Size;
import java.util.List;

public class TECameraUtils {
    public static List<TEFrameSizei> convertSizes(List<Size> p0) {
        return null;
    }
    public static TEFrameSizei calcPreviewSize(List<TEFrameSizei> p0, TEFrameSizei p1) {
        return null;
    }
    public static TEFrameSizei calcPreviewSizeByRadio(List<TEFrameSizei> p0, float p1) {
        return null;
    }
    public static int getDeviceOrientation(Object p0) {
        return 0;
    }
    public static TEFrameSizei getClosestSupportedSize(List<TEFrameSizei> p0, Object p1, Object p2) {
        return null;
    }
    public static TEFrameSizei getClosestSupportedSize(List<TEFrameSizei> p0, Object p1) {
        return null;
    }
    public static int[] getFpsRange(int p0, int p1, Object p2, List<int[]> p3) {
        return null;
    }
}
