/*
 * Source-only annotation whose three int constants, 0 to 2, identify a video view kind.
 */
package com.ss.android.videoshop.mediaview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VideoViewType {
    int Texture = 0;
    int SurfaceUseSetSurfaceHolder = 1;
    int SurfaceUseSetSurface = 2;
}
