// Stand-in for the video SDK's native image-editing engine (not available here): calls that let VEImage run with no native layer behind it.
package com.ss.android.ttve.nativePort;

import android.graphics.Bitmap;
import android.view.Surface;

public class TEImageInterface {
    public static TEImageInterface createVEImage(int maxWidth, int maxHeight, boolean enableEffect, boolean enableEffectCache) {
        return new TEImageInterface();
    }
    public static void enableOpenGL3(boolean enable) {
    }
    public static int[] decodeBufferToLocalPathStatic(String srcPath, String localPath, int width, int height, boolean enableMip, boolean enableSharpen) {
        return null;
    }
    public int[] getOutputSize() {
        return null;
    }
    public String getCurrentLayerId() {
        return null;
    }
    public void addColorLayer(int p0, int p1, int p2) {}
    public int addGroupLayer(String[] p0) { return 0; }
    public int addInfoSticker(String p0, String[] p1) { return 0; }
    public void addNewLayer(String p0, int p1, boolean p2) {}
    public void addNewLayerWithBuffer(String[] p0, int p1, int p2, int p3, boolean p4) {}
    public void addPanoramicLayer(String p0, String p1) {}
    public void addTransparentLayer(int p0, int p1) {}
    public void addWaterMask(String p0, float p1, float p2, float p3, boolean p4) {}
    public void applyCurrentLayerInfoFromTemp() {}
    public void cancelSelect() {}
    public void clearEffect() {}
    public void clearLiquefyBuffer() {}
    public void confrimOriginalLayerParams() {}
    public void contrastImage(int p0) {}
    public void customContrastImage(String p0, boolean p1) {}
    public void cutoutImage(String p0, float p1, float p2, float p3, float p4) {}
    public int[] decodeBufferToLocalPath(String p0, String p1) { return null; }
    public void deleteLayer(String p0) {}
    public void deleteWaterMask() {}
    public void destorySurface(Surface p0) {}
    public void destoryVEImage() {}
    public int doInfoStickerRotate(int p0, float p1) { return 0; }
    public int doInfoStickerTranslateWithScreenResolution(int p0, float p1, float p2) { return 0; }
    public void doRenderEffect() {}
    public void enableCanvas(int p0, int p1) {}
    public void enableFaceBeautify(boolean p0, boolean p1, boolean p2, boolean p3) {}
    public void enableLayerShow(boolean p0) {}
    public void enableLensHdr(boolean p0) {}
    public void enableMirror(int p0) {}
    public void enableMmap(boolean p0) {}
    public void enableRenderAutomation(boolean p0) {}
    public void enableRenderInTimer(boolean p0) {}
    public void enableSetAnimateEffect(boolean p0) {}
    public void enableSetAnimateSticker(boolean p0) {}
    public void enableViewTree() {}
    public void executeConfirmRender() {}
    public float[] getInfoStickerBoundingBox(int p0, boolean p1) { return null; }
    public float[] getInfoStickerBoundingBoxWithScreenResolution(int p0, boolean p1) { return null; }
    public float[] getInfoStickerPosition(int p0) { return null; }
    public String getInfoStickerTemplateParam(int p0) { return null; }
    public int[] getPixelColor(int p0, int p1, int p2, int p3) { return null; }
    public void initLensHdrEngine(String[] p0, int p1, int[] p2) {}
    public void initOffScreenSurface(int p0, int p1) {}
    public void initPreviewSurface(Surface p0) {}
    public void processGestureEvent(String p0, String p1, int p2, float p3, float p4, float p5, float p6, float p7, int p8) {}
    public String queryLayerParams(boolean p0, boolean p1) { return null; }
    public void removeBackGroundImage() {}
    public void removeComposerFilter(String p0, String p1, String p2, String p3) {}
    public void removeComposerWithoutUndo(String p0, String p1) {}
    public void removeInfoSticker(int p0) {}
    public void renderLayerQueue(boolean p0) {}
    public void replaceLayer(String p0, int p1, boolean p2) {}
    public void replaceLayerWithBuffer(String[] p0, int p1, int p2, int p3, boolean p4) {}
    public void replacePanoramicLayer(String p0, String p1) {}
    public void requestRenderAlgorithm(int p0) {}
    public void resetEffectEngine() {}
    public void rotate(String p0, float p1, float p2, float p3) {}
    public void rotateCanvas(String p0, float p1, float p2, float p3) {}
    public int saveCurrentImage(String p0, boolean p1, boolean p2) { return 0; }
    public int saveCurrentImage(Bitmap p0, int p1, int p2) { return 0; }
    public void saveCurrentLayerInfoToTemp() {}
    public void saveFinalDisplayLayerInfo() {}
    public void saveFinishLoadLayerInfo() {}
    public void scale(String p0, float p1, float p2, float p3, float p4) {}
    public void scaleCanvas(String p0, float p1, float p2, float p3, float p4) {}
    public void selectWithCoord(float p0, float p1) {}
    public void selectWithIndex(String p0) {}
    public void sendMsgToEffect(int p0, long p1, long p2, String p3) {}
    public void setAdaptStickerAmazingForAndroid(boolean p0) {}
    public void setBackGroundImage(String p0) {}
    public void setBackgroundBoxCount(float p0) {}
    public void setBackgroundColor(int p0) {}
    public void setComposerResource(String p0) {}
    public void setComposerSlideFilter(String p0, String p1, String p2, float p3, float p4) {}
    public void setEffectHDRFilter(String p0, float p1) {}
    public int setInfoStickerAlpha(int p0, float p1) { return 0; }
    public int setInfoStickerLayer(int p0, int p1) { return 0; }
    public int setInfoStickerPosition(int p0, float p1, float p2) { return 0; }
    public int setInfoStickerRotation(int p0, float p1) { return 0; }
    public int setInfoStickerScale(int p0, float p1, float p2) { return 0; }
    public void setLayerAlpha(float p0) {}
    public void setLayerBlendMode(float p0) {}
    public void setLayerCanvasRect(float p0, float p1, float p2, float p3) {}
    public void setMultiValueFilter(String p0, String p1, java.util.Map<String, Float> p2) {}
    public void setOneValueFilter(String p0, String p1, float p2) {}
    public void setRenderTimerFrameRate(int p0) {}
    public void setRenderType(int p0) {}
    public void setStickerFilter(String p0, String p1, String p2, float p3, float p4) {}
    public void setStickerFilterNew(String p0, String p1, String p2, float p3, float p4, float p5) {}
    public void translate(String p0, float p1, float p2) {}
    public void translateCanvas(String p0, float p1, float p2) {}
    public void updateAlgorithmCache() {}
    public void updateComposerNode(String p0, String p1, float p2) {}
    public int updateInfoStickerTemplateParam(int p0, String p1) { return 0; }
    public void updateLayerNeedAlgorithm(boolean p0) {}
    public void updateMaxRenderSize(int p0, int p1) {}
    public int updateText(int p0, String p1) { return 0; }
    public void updateWaterMask(float p0, float p1, float p2, boolean p3) {}
}
