package com.quasavex.assistantphone.base.bean;

/**
 * A local video for the co-recording picker; number is its pick order (1 or 2), 0 when not picked.
 */
public class VideoBean {
    private final String path;
    private final long duration;
    private int number;

    public VideoBean(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isSelected() {
        return number > 0;
    }
}
