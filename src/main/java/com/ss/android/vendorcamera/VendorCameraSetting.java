/*
 * Holds the settings for one vendor camera session: facing, capture mode, a recording flag, extra
 * parameters, a vendor camera ID and a default zoom ratio. It also defines the string keys for
 * optional features. Parameters maps each supported key to the exact Java class its value must
 * have, and isValid checks a key/value pair against that map. The nested annotation types group
 * related int and String constants.
 */
package com.ss.android.vendorcamera;

import android.hardware.Camera;
import android.os.Bundle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class VendorCameraSetting {
    /**
     * These mirror the platform's Camera.CameraInfo values (0 for back, 1 for front). The other
     * facing and type codes below continue with their own numbers.
     */
    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public static final int CAMERA_FACING_WIDE_ANGLE = 2;
    public static final int CAMERA_FACING_TELEPHOTO = 3;
    public static final int CAMERA_FACING_REAR_MAIN_REAR_WIDE = 5;
    public static final int CAMERA_FACING_SAT = 8;
    public static  final  int CAMERA_TYPE_VENDOR_RDHW = 10;
    public static  final  int CAMERA_TYPE_VENDOR_GNOB = 11;

    public static final int CAMERA_MODE_VIDEO = 0;
    public static final int CAMERA_MODE_IMAGE = 1;
    public static final int CAMERA_MODE_HDR = 3;
    public static final int CAMERA_MODE_SUPERNIGHT = 4;
    public static final int CAMERA_MODE_SLOW_MOTION = 5;

    /**
     * The constructor overwrites both mFacing and mMode, so the defaults here are replaced for
     * every instance that constructor builds.
     */
    public int mFacing = CAMERA_FACING_BACK;
    public boolean mStartRecord = false;
    public int mMode = CAMERA_MODE_VIDEO;
    /**
     * Starts as an empty Bundle, so it is not null after construction.
     */
    public Bundle mExtParameters = new Bundle();
    public String mVendorCameraID = "0";
    public float mDefaultZoomRatio = 1.0F;

    /**
     * This key is not in Parameters.sKeySupportTypes, so isValid returns false for it.
     */
    public static final class Features {
        public static final String DEVICE_SUPPORT_WIDE_ANGLE_MODE = "device_support_wide_angle_mode";
    }

    public static final class Parameters {
        public static final String ENABLE_AI_NIGHT_VIDEO = "enable_ai_night_video";
        public static final String ENABLE_VIDEO_STABILIZATION = "enable_video_stabilization";
        /**
         * The string has a capital "S". Lookups must match it exactly, because HashMap keys are
         * case-sensitive.
         */
        public static final String ENABLE_SUPER_STABILIZATION = "enable_super_Stabilization";
        public static final String ENABLE_VIDEO_HDR = "enable_video_hdr";
        public static final String ENABLE_CAPTURE_HDR = "enable_capture_hdr";
        public static final String ENABLE_CAPTURE_SUPER_NIGHT = "enable_capture_super_night";
        public static final String ENABLE_AI_SCENE = "enable_ai_scene";
        public static final String NOISE_REDUCE = "noise_reduce";
        public static final String VIDEO_FPS = "video_fps";
        public static final String ISO = "support_iso";
        public static final String EXPOSURE = "support_exposure";
        public static final String APERTURE = "aperture";
        public static final String AI_MOVIE = "ai_movie";
        public static final String FILTER_TYPE = "filter_type";
        public static final String PORTRAIT_BOKEH_LEVEL = "portrait_bokeh_level";
        public static final String FAIR_LIGHT = "fair_light";
        public static final String BEAUTY_SKIN_SMOOTH  = "beauty_skin_smooth";
        public static final String FLASH_MODE = "flash_mode";
        public static final String FACE_DETECT = "face_detect";
        public static final String FILTER_LEVEL = "filter_level";
        public static final String BEAUTY_FACE_SLENDER  = "beauty_face_slender";
        public static final String BEAUTY_SKIN_TONE  = "beauty_skin_tone";
        public static final String BEAUTY_BODY_SHAPING  = "beauty_body_shaping";
        public static final String EXPOSURE_COMPENSATION = "exposure_compensation";
        public static final String KEY_FEATURE = "key_feature";
        public static final String FILE_PATH = "file_path";
        public static final String FACE_AE = "face_ae";

        /**
         * Filled once by the static block below. Keys not put there are rejected by isValid.
         */
        public static final Map<String, Class> sKeySupportTypes = new HashMap<String, Class>();

        static {
            sKeySupportTypes.put(ENABLE_AI_NIGHT_VIDEO, Boolean.class);
            sKeySupportTypes.put(ENABLE_VIDEO_STABILIZATION, Boolean.class);
            sKeySupportTypes.put(ENABLE_SUPER_STABILIZATION, Boolean.class);
            sKeySupportTypes.put(ENABLE_VIDEO_HDR, Boolean.class);
            sKeySupportTypes.put(ENABLE_CAPTURE_HDR, Boolean.class);
            sKeySupportTypes.put(ENABLE_CAPTURE_SUPER_NIGHT, Boolean.class);
            sKeySupportTypes.put(NOISE_REDUCE, String.class);
            // Here the required class is the array class int[], so only an int[] value passes
            // isValid.
            sKeySupportTypes.put(VIDEO_FPS, int[].class);
            sKeySupportTypes.put(ENABLE_AI_SCENE, Boolean.class);
            sKeySupportTypes.put(FACE_AE, Boolean.class);
            // The types must match exactly: an Integer value for ISO fails, because Integer.class
            // is not Long.class.
            sKeySupportTypes.put(ISO, Long.class);
            sKeySupportTypes.put(EXPOSURE, Long.class);
            sKeySupportTypes.put(APERTURE, Float.class);
            sKeySupportTypes.put(AI_MOVIE, Byte.class);
            sKeySupportTypes.put(FILTER_TYPE, Byte.class);
            sKeySupportTypes.put(PORTRAIT_BOKEH_LEVEL, Byte.class);
            sKeySupportTypes.put(FAIR_LIGHT, Byte.class);
            sKeySupportTypes.put(FILTER_LEVEL, Integer.class);
            sKeySupportTypes.put(BEAUTY_BODY_SHAPING, Integer.class);
            sKeySupportTypes.put(BEAUTY_FACE_SLENDER, Integer.class);
            sKeySupportTypes.put(BEAUTY_SKIN_SMOOTH, Integer.class);
            sKeySupportTypes.put(BEAUTY_SKIN_TONE, Integer.class);
            sKeySupportTypes.put(FLASH_MODE, Integer.class);
            sKeySupportTypes.put(FACE_DETECT, Integer.class);
            sKeySupportTypes.put(EXPOSURE_COMPENSATION, Integer.class);
            sKeySupportTypes.put(FILE_PATH, String.class);
            sKeySupportTypes.put(KEY_FEATURE, String.class);
        }

        /**
         * The check needs the key to be registered. A null value is accepted for any registered
         * key. Otherwise the value's runtime class must equal the registered class, compared with
         * ==, so subclasses and other boxed types fail. Examples: (VIDEO_FPS, new int[]{30, 60})
         * gives true, (ISO, 5) gives false because 5 autoboxes to Integer, and ("unknown", null)
         * gives false.
         */
        public static boolean isValid(String key, Object value) {
            return sKeySupportTypes.containsKey(key) && (value == null || value.getClass() == sKeySupportTypes.get(key));
        }
    }

    /**
     * SOURCE retention only drops the annotation from the compiled class. The int fields inside
     * are ordinary constants that can still be read at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FpsRange {
        int FPS_30 = 30;
        int FPS_60 = 60;
        int FPS_120 = 120;
        int FPS_240 = 240;
        int FPS_960 = 960;
        int FPS_480 = 480;
        int FPS_1920 = 1920;
        int FPS_3840 = 3840;
        int FPS_7680 = 7680;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NoiseReduce {
        String OFF = "off";
        String FAST = "fast";
        String HIGH_QUALITY = "high_quality";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraSurfaceType {
        int SURFACE_VIEW = 1;
        int SURFACE_TEXTURE = 2;
        int IMAGE_READER = 3;
        int RECORDING_SURFACE = 4;
    }

    /**
     * The second argument is stored as mFacing. All other fields keep their defaults.
     */
    public VendorCameraSetting(int cameraMode, int type) {
        mMode = cameraMode;
        mFacing = type;
    }
}
