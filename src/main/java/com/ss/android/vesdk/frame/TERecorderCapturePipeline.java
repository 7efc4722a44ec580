/*
 * Describes a capture path whose frames go to a recorder Surface: it fixes the format to the
 * recorder pixel format, stores the output surface and an OES texture id, and counts as valid only
 * when the base checks pass and the surface is set.
 */
package com.ss.android.vesdk.frame;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.ss.android.ttvecamera.TECameraFrame.ETEPixelFormat;
import com.ss.android.ttvecamera.TEFrameSizei;

public class TERecorderCapturePipeline extends TECapturePipeline{

    private static final String TAG = "TERecorderCapturePipeline";

    private Surface mRecorderSurface;
    private int     mOESTexture;

    public TERecorderCapturePipeline(@NonNull TEFrameSizei size,
                                     @NonNull CaptureListener listener,
                                     boolean isPreview,
                                     int oesTexture,
                                     SurfaceTexture texture,
                                     @NonNull Surface recorderSurface) {
        super(ETEPixelFormat.PIXEL_FORMAT_Recorder, size, listener, isPreview, texture);
        mRecorderSurface = recorderSurface;
        mOESTexture      = oesTexture;
    }

    @Override
    public boolean isValid() {
        // The OES texture id is not checked, so 0 or any other value still passes.
        return super.isValid() && mRecorderSurface != null ;
    }

    public Surface getRecorderSurface() {
        return mRecorderSurface;
    }

    public int getOESTextureId() {
        return mOESTexture;
    }
}
