// Stand-in for the video SDK's external video capture: the capture pipeline that delivers its frames.
package com.ss.android.vesdk;

import com.ss.android.vesdk.frame.TECapturePipeline;

public class VEVideoCapture {
    private final TECapturePipeline mCapturePipeline;

    public VEVideoCapture(TECapturePipeline pipeline) {
        mCapturePipeline = pipeline;
    }

    public TECapturePipeline getCapturePipeline() {
        return mCapturePipeline;
    }
}
