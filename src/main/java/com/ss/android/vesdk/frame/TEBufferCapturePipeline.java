/*
 * Describes a buffer-format camera capture path: every constructor hands the frame size, listener
 * and surface texture to TECapturePipeline and also keeps the texture in this class's own field,
 * and one constructor also records an image-reader count.
 */
package com.ss.android.vesdk.frame;

import android.graphics.SurfaceTexture;

import androidx.annotation.NonNull;

import com.ss.android.ttvecamera.TECameraFrame.ETEPixelFormat;
import com.ss.android.ttvecamera.TEFrameSizei;

public class TEBufferCapturePipeline extends TECapturePipeline {
    private SurfaceTexture mSurfaceTexture;
    /**
     * Stays 0 unless the constructor that takes imageReaderCount is used; nothing here checks its
     * range.
     */
    private int mImageReaderCount = 0;

    public TEBufferCapturePipeline(TEFrameSizei size, @NonNull CaptureListener listener, SurfaceTexture surfaceTexture) {
        // Uses the base constructor without a preview flag, so mIsPreview stays false for this
        // form.
        super(ETEPixelFormat.PIXEL_FORMAT_BUFFER, size, listener, surfaceTexture);
        mSurfaceTexture = surfaceTexture;
    }

    public TEBufferCapturePipeline(TEFrameSizei size, CaptureListener listener, boolean isPreview, SurfaceTexture surfaceTexture) {
        super(ETEPixelFormat.PIXEL_FORMAT_BUFFER, size, listener, isPreview, surfaceTexture);
        mSurfaceTexture = surfaceTexture;
    }

    public TEBufferCapturePipeline(ETEPixelFormat format, TEFrameSizei size, CaptureListener listener, boolean isPreview, SurfaceTexture surfaceTexture) {
        super(format, size, listener, isPreview, surfaceTexture);
        mSurfaceTexture = surfaceTexture;
        mFormat = format;
    }

    public int getImageReaderCount() {
        return mImageReaderCount;
    }

    /**
     * Reads this class's field, which only the constructors assign, rather than the base-class
     * field.
     */
    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    @Override
    public boolean isValid() {
        return super.isValid();
    }

    public TEBufferCapturePipeline(TEFrameSizei size, CaptureListener listener, boolean isPreview, SurfaceTexture surfaceTexture, int imageReaderCount) {
        super(ETEPixelFormat.PIXEL_FORMAT_BUFFER, size, listener, isPreview, surfaceTexture);
        mSurfaceTexture = surfaceTexture;
        mImageReaderCount = imageReaderCount;
    }
}
