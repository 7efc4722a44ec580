// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttvecamera;

import android.graphics.Bitmap;
import java.nio.ByteBuffer;

public class TECameraFrameSetting {
    private Bitmap mDirectBitmap;
    public TECameraFrameSetting(byte[] p0, int p1, int p2, int p3, int p4, int p5) {
    }
    public TECameraFrameSetting(ByteBuffer p0, int[] p1, ByteBuffer p2, int[] p3, ByteBuffer p4, int[] p5, int p6, int p7, int p8, int p9) {
    }
    public void setDirectBitmap(Bitmap p0) {
        mDirectBitmap = p0;
    }
}
