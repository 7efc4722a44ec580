/*
 * Carries four margins and a gravity for the video view under the layout-adjust command id, with
 * KEEP_OLD marking values the sender does not set.
 */
package com.ss.android.videoshop.command;

public class AdjustVideoViewLayoutCommand extends BaseLayerCommand {
    /**
     * Because the marker is -1, a real margin or gravity of -1 cannot be sent; it reads the same
     * as KEEP_OLD.
     */
    public static int KEEP_OLD = -1;

    public int leftMargin = KEEP_OLD;
    public int topMargin = KEEP_OLD;
    public int rightMargin = KEEP_OLD;
    public int bottomMargin = KEEP_OLD;
    public int gravity = KEEP_OLD;

    public AdjustVideoViewLayoutCommand(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        this(leftMargin, topMargin, rightMargin, bottomMargin, KEEP_OLD);
    }

    public AdjustVideoViewLayoutCommand(int leftMargin, int topMargin, int rightMargin, int bottomMargin,
                                        int gravity) {
        super(IVideoLayerCommand.VIDEO_HOST_CMD_ADJUST_VIDEO_VIEW_LAYOUT);
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
        this.gravity = gravity;
    }
}
