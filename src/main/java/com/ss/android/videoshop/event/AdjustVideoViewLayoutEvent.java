/*
 * Carries four margins and a gravity under the adjust-video-view-layout event type. Receivers read
 * the public fields directly. The four-argument constructor fills gravity with KEEP_OLD.
 */
package com.ss.android.videoshop.event;

/**
 * 主要用于播放旋转90度视频的时候在沉浸式全屏播放下调整VideoView布局参数的时候用的
 *
 */
public class AdjustVideoViewLayoutEvent extends CommonLayerEvent {


    /**
     * Default gravity, -1, used by the four-argument constructor.
     */
    public static int KEEP_OLD = -1;

    public int leftMargin;

    public int topMargin;

    public int rightMargin;

    public int bottomMargin;

    public int gravity;

    /**
     * Delegates with gravity set to KEEP_OLD; for example, (0, 10, 0, 10) yields margins 0, 10, 0,
     * 10 and gravity -1.
     */
    public AdjustVideoViewLayoutEvent(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        this(leftMargin, topMargin, rightMargin, bottomMargin, KEEP_OLD);
    }

    public AdjustVideoViewLayoutEvent(int leftMargin, int topMargin, int rightMargin, int bottomMargin,
                                      int gravity) {
        super(VIDEO_LAYER_EVENT_ADJUST_VIDEO_VIEW_LAYOUT);
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
        this.gravity = gravity;
    }
}
