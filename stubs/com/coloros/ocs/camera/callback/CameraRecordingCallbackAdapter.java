// Stand-in for the maker's SDK class com.coloros.ocs.camera.callback.CameraRecordingCallbackAdapter: plain calls that let the app's code run. @generated-p10
package com.coloros.ocs.camera.callback;

public class CameraRecordingCallbackAdapter {
    public static class RecordingResult {
        public int getRecordingState() {
            return 0;
        }
    }
}
