// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.lens;

public class VEModelDownload {
    public static class IModelDownload {
        public void downloadModel(String p0, String p1, VEModelDownload.VEModelDownloadCallback p2) {
        }
    }
    public static class VEModelDownloadCallback {
        public void onError(String p0) {
        }
        public void onSuccess(String p0) {
        }
    }
}
