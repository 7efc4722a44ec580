// Stand-in for the video SDK's bundle factory: copies a parameter object's public fields into a TEBundle the engine reads by name.
package com.ss.android.vesdk.util;

import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttve.model.VETrackParams;
import com.ss.android.vesdk.VEAudioCaptureSettings;
import com.ss.android.vesdk.VEEffectParams;
import com.ss.android.vesdk.VESafeAreaParams;
import com.ss.android.vesdk.VETouchPointer;
import com.ss.android.vesdk.algorithm.VEBaseAlgorithmParam;
import com.ss.android.vesdk.clipparam.VEClipTimelineParam;
import com.ss.android.vesdk.filterparam.VEBaseFilterParam;
import com.ss.android.vesdk.gesture.VEGesture;
import com.ss.android.vesdk.lens.VEBaseRecorderLensParams;
import com.ss.android.vesdk.model.VEPrePlayParams;
import com.ss.android.vesdk.model.VEPrePlayStopParams;
import com.ss.android.vesdk.slam.VESlamArPlatformInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class TEBundleFactory {
    public static TEBundle from(VEPrePlayParams params) {
        return fromFields(params);
    }

    public static TEBundle from(VEPrePlayStopParams params) {
        return fromFields(params);
    }

    public static TEBundle from(VEClipTimelineParam params) {
        return fromFields(params);
    }

    public static TEBundle from(VETrackParams params) {
        return fromFields(params);
    }

    public static TEBundle from(VEBaseAlgorithmParam params) {
        TEBundle bundle = fromFields(params);
        bundle.setInt("AlgorithmType", params.getAlgorithmType());
        bundle.setString("AlgorithmName", params.getAlgorithmName());
        bundle.setBool("ForInit", params.getForInit());
        return bundle;
    }

    public static TEBundle from(VEBaseFilterParam params) {
        return fromFields(params);
    }

    public static TEBundle from(VEBaseRecorderLensParams params) {
        return fromFields(params);
    }

    public static TEBundle from(VEEffectParams params) {
        return fromFields(params);
    }

    public static TEBundle from(VESafeAreaParams params) {
        return fromFields(params);
    }

    public static TEBundle from(VESlamArPlatformInfo params) {
        return fromFields(params);
    }

    public static TEBundle fromCaptureSettings(VEAudioCaptureSettings settings) {
        return fromFields(settings);
    }

    public static TEBundle fromGestureEvent(VEGesture gesture) {
        return fromFields(gesture);
    }

    public static TEBundle fromTouchPointer(VETouchPointer pointer, int count) {
        TEBundle bundle = fromFields(pointer);
        bundle.setInt("PointerCount", count);
        return bundle;
    }

    private static TEBundle fromFields(Object params) {
        TEBundle bundle = TEBundle.obtain();
        if (params == null) {
            return bundle;
        }
        for (Class<?> type = params.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !Modifier.isPublic(field.getModifiers())) {
                    continue;
                }
                try {
                    put(bundle, field.getName(), field.get(params));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return bundle;
    }

    private static void put(TEBundle bundle, String key, Object value) {
        if (value instanceof Integer) {
            bundle.setInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.setLong(key, (Long) value);
        } else if (value instanceof Float) {
            bundle.setFloat(key, (Float) value);
        } else if (value instanceof Double) {
            bundle.setDouble(key, (Double) value);
        } else if (value instanceof Boolean) {
            bundle.setBool(key, (Boolean) value);
        } else if (value instanceof String) {
            bundle.setString(key, (String) value);
        } else if (value instanceof int[]) {
            bundle.setIntArray(key, (int[]) value);
        } else if (value instanceof float[]) {
            bundle.setFloatArray(key, (float[]) value);
        } else if (value instanceof double[]) {
            bundle.setDoubleArray(key, (double[]) value);
        } else if (value instanceof String[]) {
            bundle.setStringArray(key, (String[]) value);
        } else if (value instanceof Enum) {
            bundle.setInt(key, ((Enum<?>) value).ordinal());
        }
    }
}
