package app.connect.device.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

import com.quasavex.assistantphone.connect.record.AutoFitTextureView;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The phone camera of the co-recording page (camera2): opens the back camera into the texture
 * view, and records while a capture session with the record surface runs.
 */
public class CameraHelper {
    public CameraHelperCallback callback;
    public Activity activity;
    public AutoFitTextureView textureView;
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    public final Semaphore cameraLock = new Semaphore(1);
    public CameraDevice cameraDevice;
    public CameraCaptureSession session;
    public CaptureRequest.Builder captureRequest;
    public MediaRecorder mediaRecorder;
    public ImageReader imageReader;
    public Size previewSize;
    public String outputPath;
    public boolean isRecording;
    public boolean released;

    @SuppressLint("MissingPermission")
    public void openCamera(int width, int height) {
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map == null || (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT)) {
                    continue;
                }
                previewSize = map.getOutputSizes(SurfaceTexture.class)[0];
                imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 2);
                manager.openCamera(id, new CameraDevice.StateCallback() {
                    @Override
                    public void onOpened(CameraDevice device) {
                        cameraDevice = device;
                        cameraLock.release();
                    }

                    @Override
                    public void onDisconnected(CameraDevice device) {
                        cameraLock.release();
                        closeCamera(device);
                        cameraDevice = null;
                    }

                    @Override
                    public void onError(CameraDevice device, int error) {
                        onDisconnected(device);
                    }
                }, backgroundHandler);
                return;
            }
            // No back camera: nothing is opened.
            cameraLock.release();
        } catch (CameraAccessException | InterruptedException e) {
            cameraLock.release();
            e.printStackTrace();
        }
    }

    public void setOutputPath(String path) throws java.io.IOException {
        outputPath = path;
    }

    public void releaseSession() {
        closePreviewSession();
    }

    public void closePreviewSession() {
        if (session != null) {
            session.close();
            session = null;
        }
    }

    public void stopRecordingVideo() {
        isRecording = false;
        closePreviewSession();
    }

    public static void closeCamera(CameraDevice device) {
        device.close();
    }

    public static void releaseRecorder(MediaRecorder recorder) {
        recorder.release();
    }

    /** A tap asks the running session to focus again. */
    public class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && session != null && captureRequest != null) {
                captureRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                try {
                    session.capture(captureRequest.build(), null, backgroundHandler);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }
}
