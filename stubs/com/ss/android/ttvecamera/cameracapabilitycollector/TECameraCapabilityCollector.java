// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera.cameracapabilitycollector;

public class TECameraCapabilityCollector {
    public void addCapability(TECameraCapabilityCollector.CapabilityDescription p0) {
    }
    public void upload() {
    }
    public static class Capability {
        public static final Object PREVIEW_SIZE = null;
    }
    public static class CapabilityDescription {
        public CapabilityDescription(Object p0, Object p1, String p2) {
        }
    }
    public static class DataType {
        public static final Object STRING = null;
    }
}
