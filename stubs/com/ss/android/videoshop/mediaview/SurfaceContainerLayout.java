// Stand-in for the video player SDK's surface container: the frame layout a SurfaceView-based video view lives in.
package com.ss.android.videoshop.mediaview;

import android.content.Context;
import android.widget.FrameLayout;

public class SurfaceContainerLayout extends FrameLayout {
    public SurfaceContainerLayout(Context context) {
        super(context);
    }
}
