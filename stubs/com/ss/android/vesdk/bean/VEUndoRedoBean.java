// Stand-in for the video SDK's image-editing API (undo/redo entry): one entry of the undo stack.
package com.ss.android.vesdk.bean;

public class VEUndoRedoBean {
    public int layerType;
    public String info;
}
