// Stand-in for the video SDK's vendor camera layer (VendorBufferCallback; no vendor camera here): plain calls that let the app's code run.
package com.ss.android.vendorcamera;

public class VendorBufferCallback {
    public void onImageAvailable(int p0, VendorCameraFrame p1) {
    }
    public void onThumbnailAvailable(int p0, VendorCameraFrame p1) {
    }
    public void onTakePictureError(String p0) {
    }
    public void onTakePictureState(int p0, int p1) {
    }
    public void onBurstError(String p0) {
    }
    public void onBurst(int p0) {
    }
    public void onVideoFrameAvailable(VendorCameraFrame p0) {
    }
    public void onRawImageAvailable(int p0, VendorCameraFrame p1) {
    }
    public void onPreviewFrameAvailable(VendorCameraFrame p0) {
    }
}
