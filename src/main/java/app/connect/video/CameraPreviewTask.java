package app.connect.video;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.text.TextUtils;
import android.view.Surface;

import com.blankj.utilcode.util.ThreadUtils;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;

import java.io.IOException;
import java.util.ArrayList;

import app.connect.device.camera.CameraHelper;
import app.connect.device.camera.CaptureSessionCallback;

/**
 * Gets the record file path off the main thread, then rebuilds the camera session on the main
 * thread to record into it.
 */
public class CameraPreviewTask extends ThreadUtils.SimpleTask {

  public final VideoRecordActivity activity;

  public CameraPreviewTask(VideoRecordActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public Object doInBackground() throws Throwable {
    return activity.getRecordFilePath(activity.recordName);
  }

  @Override
  public void onSuccess(Object result) {
    String path = (String) result;
    CameraHelper helper = (CameraHelper) activity.cameraHelper;
    boolean failed = TextUtils.isEmpty(path);
    // The session is rebuilt only when the helper is not released, the camera is open, the texture
    // is ready, the preview size is known and the path is non-empty. Otherwise only the flags
    // below change, and with an empty path only the busy flag.
    if (!helper.released && helper.cameraDevice != null
        && helper.textureView.isAvailable() && helper.previewSize != null
        && !TextUtils.isEmpty(path)) {
      try {
        // Releases the old session before setting the new output path.
        helper.releaseSession();
        helper.setOutputPath(path);

        SurfaceTexture texture = helper.textureView.getSurfaceTexture();
        // Sizes the buffer to the preview so the preview surface matches the camera output.
        texture.setDefaultBufferSize(helper.previewSize.getWidth(),
            helper.previewSize.getHeight());

        // set up surface
        helper.captureRequest = helper.cameraDevice
            .createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
        ArrayList<Surface> targetSurface = new ArrayList<>();
        Surface previewSurface = new Surface(texture);
        targetSurface.add(previewSurface);
        helper.captureRequest.addTarget(previewSurface);

        // The image reader surface is a second target, so each frame goes to both preview and
        // recording.
        Surface recordingSurface = helper.imageReader.getSurface();
        targetSurface.add(recordingSurface);
        helper.captureRequest.addTarget(recordingSurface);

        // create capture session
        helper.cameraDevice.createCaptureSession(targetSurface,
            new CaptureSessionCallback(helper),
            helper.backgroundHandler);

      } catch (CameraAccessException | IOException e) {
        e.printStackTrace();
        failed = true;
      }
    }

    // The UI switches to recording unless the path is empty or rebuilding the session failed.
    if (!failed) {
      activity.recordButton.setImageResource(R.drawable.cinema_play);
      activity.recording = true;
      activity.loadTimer(true);
    }
    activity.busy = false;
  }
}
