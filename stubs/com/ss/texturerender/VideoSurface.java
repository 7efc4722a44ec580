// Stand-in for the video engine's texture renderer surface (the panorama renderer is not here): it keeps the options the host sets and its head-pose listener; it turns no view, so it takes no touch.
package com.ss.texturerender;

import android.util.SparseIntArray;
import android.view.MotionEvent;

import com.ss.texturerender.math.Quaternion;

public class VideoSurface {
    /** Told the viewer's head pose when the renderer turns the view. */
    public interface OnHeadposeChangedListener {
        void onHeadposeChanged(Quaternion q);
    }

    private final SparseIntArray options = new SparseIntArray();
    private OnHeadposeChangedListener headposeListener;

    public void setIntOption(int key, int value) {
        options.put(key, value);
    }

    public void setOnHeadposeChangedListener(OnHeadposeChangedListener listener) {
        headposeListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
