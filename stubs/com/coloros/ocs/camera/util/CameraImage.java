// Stand-in for the phone maker's camera unit SDK (no vendor camera here) (CameraImage): plain calls that let the app's code run.
package com.coloros.ocs.camera.util;

public class CameraImage {
    public int getWidth() {
        return 0;
    }
    public int getHeight() {
        return 0;
    }
    public int getFormat() {
        return 0;
    }
    public int getStride() {
        return 0;
    }
    public int getOrientation() {
        return 0;
    }
    public int getScanline() {
        return 0;
    }
    public long getTimestamp() {
        return 0L;
    }
    public byte[] getImage() {
        return null;
    }
    public String getCameraType() {
        return null;
    }
}
