/*
 * Adapts the library's preview-frame callbacks to an app-facing CameraPreviewCallback: the nested
 * adapter wraps each completed frame's result in CameraPreviewResult and passes it to
 * onPreviewMetaReceived, which does nothing unless overridden. CameraPreviewResult exposes
 * standard capture-result fields plus a bokeh state read from an extra key-value map.
 */
package com.oplus.ocs.camera;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.coloros.ocs.camera.callback.CameraPreviewCallbackAdapter;

import java.util.concurrent.ConcurrentHashMap;

public abstract class CameraPreviewCallback {
    public void onPreviewMetaReceived(CameraPreviewResult cameraPreviewResult){}

    public static final class CameraPreviewResult {
        private CameraPreviewCallbackAdapter.PreviewResult mPreviewResult = null;

        public CameraPreviewResult(@NonNull CameraPreviewCallbackAdapter.PreviewResult previewResult) {
            mPreviewResult = previewResult;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public <T> T get(CaptureResult.Key<T> key) {
            return (T) mPreviewResult.get(key);
        }

        public TotalCaptureResult getTotalCaptureResult(){
            return mPreviewResult.getTotalCaptureResult();
        }

        /**
         * Returns -1 when the result or its extra map is missing, the BOKEH_STATE key is absent,
         * or the value is not an Integer; for example, a stored Integer 2 gives 2, while a stored
         * String "2" gives -1.
         */
        public int getBokehState() {
            int bokehState = -1;
            if (null != mPreviewResult) {
                ConcurrentHashMap hashMap = mPreviewResult.getApsTotalResult();
                if (null != hashMap) {
                    Object object = hashMap.get("BOKEH_STATE");
                    if (null != object && object instanceof Integer) {
                        bokehState = (int) object;
                    }
                }
            }
            return bokehState;
        }
    }

    public static final class DefaultCameraPreviewCallbackAdapter extends CameraPreviewCallbackAdapter {
        private CameraPreviewCallback mCameraPreviewCallback = null;

        public DefaultCameraPreviewCallbackAdapter(CameraPreviewCallback cameraPreviewCallback) {
            mCameraPreviewCallback = cameraPreviewCallback;
        }

        @Override
        public void onCaptureCompleted(@NonNull CaptureRequest request, @NonNull PreviewResult meta) {
            super.onCaptureCompleted(request, meta);
            if (null != mCameraPreviewCallback) {
                // Base-class handling runs first; a null meta is passed on as null rather than
                // wrapped.
                mCameraPreviewCallback.onPreviewMetaReceived(null != meta ? new CameraPreviewResult(meta) : null);
            }
        }
    }
}
