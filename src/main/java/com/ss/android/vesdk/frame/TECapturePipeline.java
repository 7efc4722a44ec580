/*
 * Holds the settings for one camera capture path: pixel format, frame size, listener, surface
 * texture, and the preview and landscape flags, all as public fields with plain getters and
 * setters. Subclasses add format-specific data and tighten isValid. The nested listener interfaces
 * define the callbacks through which a capture path delivers frames, textures and frame sizes.
 */
package com.ss.android.vesdk.frame;

import android.graphics.SurfaceTexture;

import androidx.annotation.NonNull;

import com.ss.android.ttvecamera.TECameraFrame;
import com.ss.android.ttvecamera.TECameraFrame.ETEPixelFormat;
import com.ss.android.ttvecamera.TEFrameSizei;
import com.ss.android.ttvecamera.provider.TECameraProvider;

/**
 * Capture pipeline that carries basic information
 */
public class TECapturePipeline {
    public ETEPixelFormat mFormat;

    /**
     * Width and height of the camera data frame
     */
    public TEFrameSizei mSize;

    /**
     * Callback of camera data capture
     */
    public CaptureListener mCaptureListener;

    /**
     * Cameras correspond to the previewed texture
     */
    public SurfaceTexture mSurfaceTexture;

    /**
     * Whether the current cache data frame is the first frame
     */
    public boolean mIsCurrentFirstFrame;

    /**
     * Whether the current data frame is a landscape data frame
     */
    public boolean mIsFrameLandscape;

    /**
     * Whether it is a channel for preview data callback
     */
    public boolean mIsPreview;

    /**
     * Leaves mIsPreview false; use the constructor that takes isPreview to mark a preview channel.
     */
    public TECapturePipeline(ETEPixelFormat format, @NonNull TEFrameSizei size,
                             @NonNull CaptureListener listener, SurfaceTexture surfaceTexture) {
        mFormat = format;
        mSize = size;
        mCaptureListener = listener;
        mSurfaceTexture = surfaceTexture;
    }

    public CaptureListener getCaptureListener() {
        return mCaptureListener;
    }

    public ETEPixelFormat getFormat() {
        return mFormat;
    }

    public TEFrameSizei getSize() {
        return mSize;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public boolean isFrameLandscape() {
        return mIsFrameLandscape;
    }

    public boolean isPreview() {
        return mIsPreview;
    }

    /**
     * Needs a non-null size with both dimensions above zero, plus a listener; for example a 1280x0
     * size returns false, and so does a pipeline built with the three-argument constructor, which
     * sets no listener.
     */
    public boolean isValid() {
        return (mSize != null && mSize.width > 0 && mSize.height > 0 && mCaptureListener != null);
    }

    public void setCaptureListener(CaptureListener captureListener) {
        mCaptureListener = captureListener;
    }


    public void setFrameLandscape(boolean isFrameLandscape) {
        mIsFrameLandscape = isFrameLandscape;
    }

    /**
     * Passing null here makes isValid return false until a size with positive width and height is
     * set.
     */
    public void setSize(TEFrameSizei size) {
        mSize = size;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
    }

    public TECapturePipeline(ETEPixelFormat format, TEFrameSizei size, CaptureListener listener, boolean isPreview,
                             SurfaceTexture surfaceTexture) {
        mFormat = format;
        mSize = size;
        mCaptureListener = listener;
        mIsPreview = isPreview;
        mSurfaceTexture = surfaceTexture;
    }

    /**
     * Sets no listener, so isValid stays false until setCaptureListener supplies one.
     */
    public TECapturePipeline(ETEPixelFormat format, TEFrameSizei size, SurfaceTexture surfaceTexture) {
        mFormat = format;
        mSize = size;
        mSurfaceTexture = surfaceTexture;
    }


    /**
     * Redeclares the frame and texture callbacks of TECameraProvider.CaptureListener and adds
     * onFrameSize, so one object can be passed wherever either listener type is expected.
     */
    public interface CaptureListener extends TECameraProvider.CaptureListener {

        @Override
        void onFrameCaptured(TECameraFrame frame);

        @Override
        void onNewSurfaceTexture(SurfaceTexture surfaceTexture);

        void onFrameSize(TEFrameSizei size);
    }

    /**
     * Implementers must provide both onNewSurfaceTexture overloads; the two-argument form carries
     * whether the texture is the main one, and onExtFrameDataAttached receives an untyped extra
     * payload.
     */
    public interface CaptureListenerWithAR extends CaptureListener{

        @Override
        void onFrameCaptured(TECameraFrame frame);

        @Override
        void onNewSurfaceTexture(SurfaceTexture surfaceTexture);

        void onNewSurfaceTexture(SurfaceTexture surfaceTexture, boolean isMainTexture);

        void onFrameSize(TEFrameSizei size);

        void onExtFrameDataAttached(Object frame);
    }
}
