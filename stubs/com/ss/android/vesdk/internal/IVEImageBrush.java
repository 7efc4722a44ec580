// Stand-in for the video SDK's image-editing API (brush calls): what VEImage calls on its Brush invoker.
package com.ss.android.vesdk.internal;

public interface IVEImageBrush {
    int addBrushSticker(String p0);
    void beginStickerBrush(int p0);
    void clearBursh(String p0);
    void clearStickerBrush(int p0);
    void enableEraseMatting(String p0, boolean p1);
    void enableImageMatting(String p0, boolean p1);
    void endStickerBrush();
    String getStickerBrushState(int p0);
    boolean isBrushOverlapped(String p0, float p1, float p2, float p3, float p4);
    int removeMagnifier(boolean p0);
    void setEffectTextureCachePathAndSize(String p0, int p1, int p2);
    void setEraseMattingMask(String p0);
    void setPaintBrushEnable(String p0, String p1, boolean p2);
    void setPaintParams(String p0, float p1, float p2, float p3, float p4, float p5, float p6, float p7, float p8, int p9);
    void setSmartMattingMask(String p0, int p1);
    void setStickerBrushParams(String p0);
    void setStickerBrushResource(String p0);
    void setStrokeRgba(String p0, float p1, float p2, float p3, float p4, long p5);
    void undoRedoBursh(String p0, boolean p1);
    void undoRedoStickerBrush(boolean p0, int p1);
    int updateMagnifier(float p0, float p1, float p2, boolean p3);
}
