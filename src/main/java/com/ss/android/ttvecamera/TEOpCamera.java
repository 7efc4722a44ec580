/*
 * Camera2-based camera that changes only how the video mode is created: createVideoMode installs a
 * TEOpVideoMode built from the inherited context, camera manager and handler. Construction and all
 * other camera behaviour go unchanged through TECamera2, and create is a plain factory for the
 * constructor.
 */
package com.ss.android.ttvecamera;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.RequiresApi;

import com.ss.android.ttvecamera.op.TEOpVideoMode;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class TEOpCamera extends TECamera2 {
  private static final String TAG = "TEOpCamera";

  public TEOpCamera(
      int cameraId,
      Context context,
      CameraEvents listener,
      Handler cameraCallbackHandler,
      PictureSizeCallBack callBack) {
    super(cameraId, context, listener, cameraCallbackHandler, callBack);
    TELogUtils.d(TAG, "create TEOpCamera");
  }

  public static TEOpCamera create(
      int cameraId,
      Context context,
      CameraEvents listener,
      Handler cameraCallbackHandler,
      PictureSizeCallBack callBack) {
    return new TEOpCamera(cameraId, context, listener, cameraCallbackHandler, callBack);
  }

  @Override
  public void createVideoMode() {
    TELogUtils.d(TAG, "create TEOpVideoMode");
    // Replaces the mode object held in the inherited mMode field, and the new mode shares this
    // camera's callback handler.
    mMode = new TEOpVideoMode(this, mContext, mCameraManager, mHandler);
  }
}
