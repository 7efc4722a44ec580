// Stand-in for the phone maker's camera unit SDK (no vendor camera here) (CameraRecordingCallbackAdapter): plain calls that let the app's code run.
package com.coloros.ocs.camera.callback;

public class CameraRecordingCallbackAdapter {
    public static class RecordingResult {
        public int getRecordingState() {
            return 0;
        }
    }
}
