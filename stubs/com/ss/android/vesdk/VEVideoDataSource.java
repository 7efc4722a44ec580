// Stand-in for the video SDK's video data source: video that comes from an external capture instead of the camera.
package com.ss.android.vesdk;

public class VEVideoDataSource extends VEDataSource {
    private final VEVideoCapture mVideoCapture;

    public VEVideoDataSource(VEVideoCapture videoCapture) {
        mVideoCapture = videoCapture;
    }

    public VEVideoCapture getVideoCapture() {
        return mVideoCapture;
    }
}
