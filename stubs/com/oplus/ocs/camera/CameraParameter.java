// Stand-in for the phone maker's camera unit SDK: the parameter keys of a vendor camera, each with its name.
package com.oplus.ocs.camera;

import android.graphics.RectF;
import android.util.Range;

public class CameraParameter {
    public static final CameraParameter.ConfigureKey<Range<Integer>> VIDEO_DYNAMIC_FPS = new CameraParameter.ConfigureKey<>("video_dynamic_fps");
    public static final CameraParameter.ConfigureKey<String> VIDEO_FPS = new CameraParameter.ConfigureKey<>("video_fps");
    public static final CameraParameter.PreviewKey<Boolean> CAPTURE_FLIP_MODE_ENABLE = new CameraParameter.PreviewKey<>("capture_flip_mode_enable");
    public static final CameraParameter.PreviewKey<Integer> FOCUS_MODE = new CameraParameter.PreviewKey<>("focus_mode");
    public static final CameraParameter.ConfigureKey<Integer> AI_NIGHT_VIDEO_MODE = new CameraParameter.ConfigureKey<>("ai_night_video_mode");
    public static final CameraParameter.ConfigureKey<String> VIDEO_STABILIZATION_MODE = new CameraParameter.ConfigureKey<>("video_stabilization_mode");
    public static final CameraParameter.ConfigureKey<String> VIDEO_3HDR_MODE = new CameraParameter.ConfigureKey<>("video_3hdr_mode");
    public static final CameraParameter.PreviewKey<String> FLASH_MODE = new CameraParameter.PreviewKey<>("flash_mode");
    public static final CameraParameter.PreviewKey<String> CAPTURE_HDR_MODE = new CameraParameter.PreviewKey<>("capture_hdr_mode");
    public static final CameraParameter.PreviewKey<Integer> KEY_BLUR_LEVEL_RANGE = new CameraParameter.PreviewKey<>("key_blur_level_range");
    public static final CameraParameter.PreviewKey<Float> ZOOM_RATIO = new CameraParameter.PreviewKey<>("zoom_ratio");
    public static final CameraParameter.PreviewKey<RectF> AE_REGIONS = new CameraParameter.PreviewKey<>("ae_regions");
    public static final CameraParameter.PreviewKey<RectF> AF_REGIONS = new CameraParameter.PreviewKey<>("af_regions");
    public static class ConfigureKey<T> {
        private final String mKeyName;
        public ConfigureKey(String keyName) {
            mKeyName = keyName;
        }
        public String getKeyName() {
            return mKeyName;
        }
    }
    public static class PreviewKey<T> {
        private final String mKeyName;
        public PreviewKey(String keyName) {
            mKeyName = keyName;
        }
        public String getKeyName() {
            return mKeyName;
        }
    }
}
