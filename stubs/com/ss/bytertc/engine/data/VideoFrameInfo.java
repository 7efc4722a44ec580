// Stand-in for the RTC engine's video frame size report.
package com.ss.bytertc.engine.data;

public class VideoFrameInfo {
    private final int width;
    private final int height;

    public VideoFrameInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "VideoFrameInfo{" + width + "x" + height + "}";
    }
}
