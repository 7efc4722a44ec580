// Stand-in for the video SDK's camera layer (device camera not here): plain calls that let the app's code run.
package com.ss.android.medialib;

import com.ss.android.medialib.camera.ImageFrame;
import java.nio.ByteBuffer;

public class PlanFrame {
    public PlanFrame(ImageFrame p0) {
    }
    public void convert(int[][] p0, ByteBuffer[] p1) {
    }
}
