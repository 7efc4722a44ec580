/*
 * Describes a capture path that delivers camera frames through an OpenGL external (OES) texture,
 * storing the texture id and keeping the surface texture in a field of its own alongside the
 * base-class one.
 */
package com.ss.android.vesdk.frame;

import android.graphics.SurfaceTexture;

import com.ss.android.ttvecamera.TECameraFrame.ETEPixelFormat;
import com.ss.android.ttvecamera.TEFrameSizei;

/**
 * OpenGL's texture pipeline
 */
public class TETextureCapturePipeline extends TECapturePipeline {
    private int mOESTextureId;
    /**
     * Used by getSurfaceTexture, isValid and setSurfaceTexture here; the base-class field receives
     * only the constructor value.
     */
    private SurfaceTexture mSurfaceTexture;

    public TETextureCapturePipeline(TEFrameSizei size, CaptureListener listener, int oesTextureId, SurfaceTexture surfaceTexture) {
        super(ETEPixelFormat.PIXEL_FORMAT_OpenGL_OES, size, listener, surfaceTexture);
        mOESTextureId = oesTextureId;
        mSurfaceTexture = surfaceTexture;
    }


    public int getOESTextureId() {
        return mOESTextureId;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    @Override
    public boolean isValid() {
        return super.isValid() && mSurfaceTexture != null;
    }

    /**
     * Overrides the base setter and writes only this class's field, which is the one isValid
     * checks.
     */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
    }

    /**
     * Only updates the id; isValid does not look at it.
     */
    public void setSurfaceTextureID(int oesTextureId) {
        mOESTextureId = oesTextureId;
    }

    public TETextureCapturePipeline(TEFrameSizei size, CaptureListener listener, boolean isPreview, int oesTextureId, SurfaceTexture surfaceTexture) {
        super(ETEPixelFormat.PIXEL_FORMAT_OpenGL_OES, size, listener, isPreview, surfaceTexture);
        mOESTextureId = oesTextureId;
        mSurfaceTexture = surfaceTexture;
    }

    public TETextureCapturePipeline(ETEPixelFormat format, TEFrameSizei size, CaptureListener listener, boolean isPreview, int oesTextureId, SurfaceTexture surfaceTexture) {
        super(format, size, listener, isPreview, surfaceTexture);
        mOESTextureId = oesTextureId;
        mSurfaceTexture = surfaceTexture;
        mFormat = format;
    }
}
