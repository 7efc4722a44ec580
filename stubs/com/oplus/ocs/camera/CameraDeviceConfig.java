// Stand-in for the phone maker's camera unit SDK: the configuration a vendor camera is opened with.
package com.oplus.ocs.camera;

import android.util.Size;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraDeviceConfig {
    public static class Builder {
        private final Map<Object, Object> mParameters = new HashMap<>();
        public <T> void setParameter(CameraParameter.ConfigureKey<T> p0, T p1) {
            mParameters.put(p0, p1);
        }
        public void setMode(String p0) {
        }
        public void setPreviewConfig(List<CameraDeviceConfig.PreviewConfig> p0) {
        }
        public void setPictureConfig(List<CameraDeviceConfig.PictureConfig> p0) {
        }
        public void setVideoSize(Size p0) {
        }
        public CameraDeviceConfig build() {
            return new CameraDeviceConfig();
        }
    }
    public static class PictureConfig {
        public PictureConfig(String p0, Size p1, int p2) {
        }
    }
    public static class PreviewConfig {
        public PreviewConfig(String p0, Size p1, int p2) {
        }
    }
}
