// Stand-in for the video SDK's surface callback: what a render view reports about its surface.
package com.ss.android.vesdk.render;

import android.view.Surface;

public interface VESurfaceCallback {
    void surfaceChanged(Surface p0, int p1, int p2, int p3);
    void afterSurfaceDestroyed();
    void preSurfaceCreated();
    void surfaceCreated(Surface p0);
    void surfaceDestroyed(Surface p0);
}
