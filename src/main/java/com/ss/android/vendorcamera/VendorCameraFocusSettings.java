/*
 * Holds one tap position, the surface size it refers to and the screen density, for the focus and
 * exposure calls. All of these are fixed at construction, and only the coordinate mode can change
 * later. Mode VIEW is the default.
 */
package com.ss.android.vendorcamera;

public class VendorCameraFocusSettings {

    /**
     * Surface 的宽度
     */
    private final int mWidth;

    /**
     * Surface 的高度
     */
    private final int mHeight;

    /**
     * mX 是当前手指上屏的 x 坐标，参照的坐标系由 CoordinatesMode 决定
     */
    private final int mX;

    /**
     * mY 是当前手指上屏的 y 坐标，参照的坐标系由 CoordinatesMode 决定
     */
    private final int mY;

    /**
     * DisplayDensity 是屏幕密度
     */
    private final float mDisplayDensity;

    public enum CoordinatesMode {
        VIEW, //手指坐标是相对于view的
        ORIGINAL_FRAME;//手指坐标是相对与帧图片坐标的。
    }

    /**
     * The default is VIEW, so x and y are read as view coordinates unless setCoordinatesMode
     * changes this.
     */
    private CoordinatesMode mCoordinatesMode = CoordinatesMode.VIEW;

    public VendorCameraFocusSettings(final int width, final int height, final int x, final int y, float displayDensity) {
        mWidth = width;
        mHeight = height;
        mX = x;
        mY = y;
        mDisplayDensity = displayDensity;
    }

    public CoordinatesMode getCoordinatesMode() {
        return mCoordinatesMode;
    }

    public float getDisplayDensity() {
        return mDisplayDensity;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public void setCoordinatesMode(CoordinatesMode mode) {
        mCoordinatesMode = mode;
    }
}
