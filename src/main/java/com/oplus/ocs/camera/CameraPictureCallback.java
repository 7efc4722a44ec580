/*
 * Adapts the library's picture-capture callbacks to an app-facing CameraPictureCallback.
 * DefaultCameraPictureCallbackAdapter runs the base-class handling for each library event, then
 * wraps the result or image in CameraPictureResult or CameraPictureImage and passes it to the
 * matching app hook. The wrappers delegate every getter to the wrapped library object, and all
 * four app hooks do nothing unless overridden.
 */
package com.oplus.ocs.camera;

import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.coloros.ocs.camera.callback.CameraPictureCallbackAdapter;
import com.coloros.ocs.camera.util.CameraImage;

public abstract class CameraPictureCallback {
    public void onCaptureShutter(long timestamp){}

    public void onCaptureFailed(CameraPictureResult cameraPictureResult){}

    public void onCaptureMetaReceived(CameraPictureResult cameraPictureResult){}

    public void onImageReceived(CameraPictureImage cameraPictureImage){}

    /**
     * Read-only view over a library PictureResult; both accessors delegate without a null check,
     * so they rely on the constructor having received a non-null result.
     */
    public static final class CameraPictureResult {
        private CameraPictureCallbackAdapter.PictureResult mPictureResult = null;

        public CameraPictureResult(@NonNull CameraPictureCallbackAdapter.PictureResult pictureResult) {
            mPictureResult = pictureResult;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public <T> T get(CaptureResult.Key<T> key) {
            // The cast to T is unchecked, so the key's type parameter alone decides what the
            // caller receives.
            return (T) mPictureResult.get(key);
        }

        public CaptureFailure getCaptureFailure(){
            return mPictureResult.getCaptureFailure();
        }
    }


    /**
     * Every getter reads from the wrapped CameraImage, so the bytes, size, stride and scanline
     * come back exactly as the library reports them.
     */
    public static final class CameraPictureImage {
        private CameraImage mCameraImage = null;

        public CameraPictureImage(CameraImage cameraImage) {
            mCameraImage = cameraImage;
        }

        public int getWidth() {
            return mCameraImage.getWidth();
        }

        public int getHeight() {
            return mCameraImage.getHeight();
        }

        public int getFormat() {
            return mCameraImage.getFormat();
        }

        public int getStride() {
            return mCameraImage.getStride();
        }

        public int getOrientation() {
            return mCameraImage.getOrientation();
        }

        public int getScanline() {
            return mCameraImage.getScanline();
        }

        public long getTimestamp() {
            return mCameraImage.getTimestamp();
        }

        public byte[] getImage() {
            return mCameraImage.getImage();
        }

        public String getCameraType() {
            return mCameraImage.getCameraType();
        }
    }

    public static final class DefaultCameraPictureCallbackAdapter extends CameraPictureCallbackAdapter {
        private CameraPictureCallback mCameraPictureCallback = null;

        public DefaultCameraPictureCallbackAdapter(CameraPictureCallback cameraPictureCallback) {
            mCameraPictureCallback = cameraPictureCallback;
        }

        /**
         * The library's capture-start time becomes the app's shutter event; the request itself is
         * not forwarded.
         */
        @Override
        public void onCaptureStarted(CaptureRequest request, long timestamp) {
            super.onCaptureStarted(request, timestamp);
            if (null != mCameraPictureCallback) {
                mCameraPictureCallback.onCaptureShutter(timestamp);
            }
        }

        @Override
        public void onImageReceived(CameraImage image) {
            // In all four overrides the base class handles the event before the app hook is
            // called.
            super.onImageReceived(image);
            if (null != mCameraPictureCallback) {
                // A null image reaches the app as null rather than wrapped, so app code must check
                // the argument.
                mCameraPictureCallback.onImageReceived(null != image ? new CameraPictureImage(image) : null);
            }
        }

        @Override
        public void onCaptureFailed(CaptureRequest request, PictureResult meta) {
            super.onCaptureFailed(request, meta);
            if (null != mCameraPictureCallback) {
                mCameraPictureCallback.onCaptureFailed(null != meta ? new CameraPictureResult(meta) : null);
            }
        }

        @Override
        public void onCaptureCompleted(CaptureRequest request, PictureResult meta) {
            super.onCaptureCompleted(request, meta);
            if (null != mCameraPictureCallback) {
                // A completed capture reaches the app as metadata, not as an image; a null meta is
                // passed on as null.
                mCameraPictureCallback.onCaptureMetaReceived(null != meta ? new CameraPictureResult(meta) : null);
            }
        }
    }
}
