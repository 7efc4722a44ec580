// Stand-in for the video SDK's controller that wraps the recording proxy playing a video along.
package com.ss.android.vesdk;

import com.ss.android.medialib.presenter.ITEVideoController;

public class VETitanVideoController implements ITEVideoController {
    private final ITEVideoController mController;

    public VETitanVideoController(ITEVideoController controller) {
        mController = controller;
    }
}
