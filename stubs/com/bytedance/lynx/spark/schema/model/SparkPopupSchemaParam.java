// Stand-in for the Spark container's schema of a popup (bottom sheet): its height and drag behaviour.
package com.bytedance.lynx.spark.schema.model;

public class SparkPopupSchemaParam extends SparkSchemaParam {
    private int height;
    private boolean selfAdaptiveHeight;
    private int dragHeight;
    private int dragUpThreshold;
    private int dragDownThreshold;
    private int dragDownCloseThreshold;
    private int peekDownCloseThreshold;
    private boolean dragByGesture;
    private boolean dragBack;

    public int getHeight() { return height; }
    public void setHeight(int value) { height = value; }
    public boolean getSelfAdaptiveHeight() { return selfAdaptiveHeight; }
    public void setSelfAdaptiveHeight(boolean value) { selfAdaptiveHeight = value; }
    public int getDragHeight() { return dragHeight; }
    public void setDragHeight(int value) { dragHeight = value; }
    public int getDragUpThreshold() { return dragUpThreshold; }
    public void setDragUpThreshold(int value) { dragUpThreshold = value; }
    public int getDragDownThreshold() { return dragDownThreshold; }
    public void setDragDownThreshold(int value) { dragDownThreshold = value; }
    public int getDragDownCloseThreshold() { return dragDownCloseThreshold; }
    public void setDragDownCloseThreshold(int value) { dragDownCloseThreshold = value; }
    public int getPeekDownCloseThreshold() { return peekDownCloseThreshold; }
    public void setPeekDownCloseThreshold(int value) { peekDownCloseThreshold = value; }
    public boolean getDragByGesture() { return dragByGesture; }
    public void setDragByGesture(boolean value) { dragByGesture = value; }
    public boolean getDragBack() { return dragBack; }
    public void setDragBack(boolean value) { dragBack = value; }
}
