// Stand-in for the video SDK's image-editing API (vector calls): what VEImage calls on its Vector invoker.
package com.ss.android.vesdk.internal;

public interface IVEImageVector {
    void addVectorGraphicsWithParams(int p0, String p1, String p2);
    int addVectorSticker(String p0);
    String getVectorCurrentGraphics(int p0);
    String getVectorGraphicsParamsWithId(int p0, String p1);
    void removeVectorGraphicsWithId(int p0, String p1);
    void setVectorGraphicsBrushEnable(int p0, boolean p1);
    void undoRedoVectorGraphics(int p0, boolean p1);
    void updateVectorGraphicsParamsWithId(int p0, String p1, String p2, boolean p3);
}
