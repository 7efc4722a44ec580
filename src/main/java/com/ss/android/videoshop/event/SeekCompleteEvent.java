/*
 * Layer event with code 208 that reports a finished seek through three plain fields: a success
 * flag, a position and a duration.
 */
package com.ss.android.videoshop.event;

public class SeekCompleteEvent extends CommonLayerEvent {
    // seek操作是否成功
    private boolean success;
    // 实际的seek位置
    private long position;
    // 视频总时长
    private long duration;

    /**
     * The fields start at false and zero, so the sender must fill them through the setters before
     * dispatching the event.
     */
    public SeekCompleteEvent() {
        super(208);
    }

    public long getDuration() {
        return duration;
    }

    public long getPosition() {
        return position;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
