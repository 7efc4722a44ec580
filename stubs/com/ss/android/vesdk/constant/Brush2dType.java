// Stand-in for the video SDK's image-editing API (2D brush types): the brush kinds whose ordinal the engine takes.
package com.ss.android.vesdk.constant;

public enum Brush2dType {
    BRUSH2D_TYPE_COLOR,
    BRUSH2D_TYPE_ERASER,
    BRUSH2D_TYPE_STICKER
}
