// Stand-in for the video SDK's image-editing API (sticker brush state): the values VEImage parses from the brush state.
package com.ss.android.vesdk.bean;

public class VEStickerBrushParams {
    public float undoCount;
    public float redoCount;
    public float strokeSize;
    public float[] boundingBox = new float[4];
}
