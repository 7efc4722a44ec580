/*
 * Small shared helpers: linear search in an int array, reflective creation of Camera2 keys for
 * VendorCameraKey, picking the supported size nearest to a requested one, and integer clamping.
 */
package com.ss.android.vendorcamera;

import android.os.Build;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class  VendorCameraUtils {
    private static final String TAG = "VendorCameraUtils";

    public static boolean contains(int[] array, int target) {
        // A null array is treated as containing nothing.
        if (array == null) {
            return false;
        }

        for (int element : array) {
            if (element == target) {
                return true;
            }
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static  Object generateCamera2Key(String keyName, String name, Class<?> type) {
        Object key = null;
        try {
            Class clz = Class.forName(keyName);
            Constructor constructor = clz.getDeclaredConstructor(String.class, Class.class);
            if (constructor != null) {
                constructor.setAccessible(true);
                Object result = constructor.newInstance(name, type);
                return result;
            }
        } catch (Exception e) {
            VendorCameraLog.w(TAG, "generateCamera2Key for " + keyName + ", exception occurred.", e);
        }
        return key;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Size getClosestSupportedSize(@NonNull List<Size> supportedSizes, final Size originalSize) {
        // Picks the size with the smallest sum of width and height differences. Collections.min
        // keeps the first of equal minimums and throws on an empty list. For a 1280x720 request,
        // 1920x1080 scores 640+360=1000 and 1280x960 scores 0+240=240, so 1280x960 is chosen.
        return Collections.min(supportedSizes, new ClosestComparator<Size>() {
            @Override
            public int diff(Size size) {
                return Math.abs(originalSize.getWidth() - size.getWidth()) + Math.abs(originalSize.getHeight() - size.getHeight());
            }
        });
    }

    public static int clamp(int value, int min, int max) {
        // The max check runs first, so if min > max every value above max returns max.
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }

    public static abstract class ClosestComparator<T> implements Comparator<T> {
        /**
         * The private constructor means only classes nested in VendorCameraUtils, such as the
         * anonymous one above, can subclass this.
         */
        private ClosestComparator() {}

        @Override
        public int compare(T first, T second) {
            // Orders elements by their diff score, lower first, so Collections.min returns the
            // lowest score.
            return diff(first) - diff(second);
        }

        public abstract int diff(T size);
    }
}
