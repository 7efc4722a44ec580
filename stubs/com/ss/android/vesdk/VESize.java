// Stand-in for the video SDK's size: a width and a height.
package com.ss.android.vesdk;

public class VESize {
    public int width;
    public int height;

    public VESize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isValid() {
        return width > 0 && height > 0;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
