/*
 * Routes camera, microphone-recording and screen-projection calls through an interception hook
 * before they reach the Android APIs, and offers them as the ISafetyInterface methods. Each
 * private hook helper first asks preInvoke whether to intercept. If it does, the helper skips the
 * real call and returns the hook's value; if not, it makes the real call. In both cases postInvoke
 * then reports the outcome with the same ID, receiver and arguments. The public methods wrap a
 * helper, or for the virtual display and manager lookup the plain API call, in a catch of
 * Exception that prints the stack trace and yields null or nothing; the class has no fields, so
 * calls share no state here.
 */
package com.zaltatro.cast.capture.safetyinterface;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.display.VirtualDisplay;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.RequiresApi;

import com.zaltatro.cast.mediacommon.ISafetyInterface;
import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;

public class SafetyInterface implements ISafetyInterface {
   /**
    * Wraps the static Camera.open(). With no instance to pass, Camera.class fills the receiver
    * slot of preInvoke and postInvoke. The string in ExtraInfo is the JVM descriptor of the
    * wrapped method, and the empty args array matches its zero parameters.
    */
   private static Camera hookCameraOpen() {
      HeliosApiHook cameraOpen_ISHook = new HeliosApiHook();
      Object[] cameraOpen_args = new Object[0];
      ExtraInfo cameraOpen_extraInfo = new ExtraInfo(false,"()Landroid/hardware/Camera;");
      Result cameraOpen_result = cameraOpen_ISHook.preInvoke(100100, "android/hardware/Camera", "open", Camera.class, cameraOpen_args, "android.hardware.Camera", cameraOpen_extraInfo);
      // On interception Camera.open() is never called. postInvoke gets null as the value and
      // false, and the hook's own return value is cast to Camera. A value of another type throws
      // ClassCastException, which openCamera catches and turns into null.
      if (cameraOpen_result.isIntercept()) {
         cameraOpen_ISHook.postInvoke(100100, "android/hardware/Camera", "open", Camera.class, cameraOpen_args, null, cameraOpen_extraInfo, false);
         return (Camera)cameraOpen_result.getReturnValue();
      } else {
         // postInvoke runs only if Camera.open() returns normally; an exception from it skips the
         // report and goes to openCamera's catch.
         Camera camera = Camera.open();
         cameraOpen_ISHook.postInvoke(100100, "android/hardware/Camera", "open", Camera.class, cameraOpen_args, camera, cameraOpen_extraInfo, true);
         return camera;
      }
   }

   private static Camera hookCameraOpenId(int id) {
      HeliosApiHook cameraOpen_id_ISHook = new HeliosApiHook();
      // The id is boxed into the args array so the hook receives it; for example, id 1 becomes new
      // Object[]{1}, matching the (I) parameter in the descriptor.
      Object[] cameraOpen_id_args = new Object[]{id};
      ExtraInfo cameraOpen_id_extraInfo = new ExtraInfo(false,"(I)Landroid/hardware/Camera;");
      Result cameraOpen_id_result = cameraOpen_id_ISHook.preInvoke(100100, "android/hardware/Camera", "open", Camera.class, cameraOpen_id_args, "android.hardware.Camera", cameraOpen_id_extraInfo);
      if (cameraOpen_id_result.isIntercept()) {
         cameraOpen_id_ISHook.postInvoke(100100, "android/hardware/Camera", "open", Camera.class, cameraOpen_id_args, null, cameraOpen_id_extraInfo, false);
         return (Camera)cameraOpen_id_result.getReturnValue();
      } else {
         Camera camera = Camera.open(id);
         cameraOpen_id_ISHook.postInvoke(100100, "android/hardware/Camera", "open", Camera.class, cameraOpen_id_args, camera, cameraOpen_id_extraInfo, true);
         return camera;
      }
   }
   /**
    * Release uses a different ID from the two open wrappers, which share one. Because the return
    * type is "void", postInvoke gets null as the value on both paths.
    */
   private static void hookCameraRelease(Camera origin) {
      HeliosApiHook cameraRelease_ISHook = new HeliosApiHook();
      Object[] cameraRelease_args = new Object[0];
      ExtraInfo cameraRelease_extraInfo = new ExtraInfo( false,"()V");
      Result cameraRelease_result = cameraRelease_ISHook.preInvoke(100101, "android/hardware/Camera", "release", origin, cameraRelease_args, "void", cameraRelease_extraInfo);
      // origin.release() is skipped here, so the camera is not released by this call.
      if (cameraRelease_result.isIntercept()) {
         cameraRelease_ISHook.postInvoke(100101, "android/hardware/Camera", "release", origin, cameraRelease_args, null, cameraRelease_extraInfo, false);
      } else {
         // If origin is null and the call was not intercepted, this line throws
         // NullPointerException, which releaseCamera catches.
         origin.release();
         cameraRelease_ISHook.postInvoke(100101, "android/hardware/Camera", "release", origin, cameraRelease_args, null, cameraRelease_extraInfo, true);
      }

   }
   /**
    * Same pattern as the camera release, applied to AudioRecord.release() under its own ID.
    */
   private static void hookAudioRecordRelease(AudioRecord origin) {
      HeliosApiHook AudioRecordRelease_ISHook = new HeliosApiHook();
      Object[] AudioRecordRelease_args = new Object[0];
      ExtraInfo AudioRecordRelease_extraInfo = new ExtraInfo( false,"()V");
      Result AudioRecordRelease_result = AudioRecordRelease_ISHook.preInvoke(100403, "android/media/AudioRecord", "release", origin, AudioRecordRelease_args, "void", AudioRecordRelease_extraInfo);
      if (AudioRecordRelease_result.isIntercept()) {
         AudioRecordRelease_ISHook.postInvoke(100403, "android/media/AudioRecord", "release", origin, AudioRecordRelease_args, null, AudioRecordRelease_extraInfo, false);
      } else {
         origin.release();
         AudioRecordRelease_ISHook.postInvoke(100403, "android/media/AudioRecord", "release", origin, AudioRecordRelease_args, null, AudioRecordRelease_extraInfo, true);
      }

   }
   /**
    * When preInvoke intercepts, recording does not start, yet the method still returns normally to
    * its caller.
    */
   private static void hookAudioRecordStartRecording(AudioRecord origin) {
      HeliosApiHook AudioRecordStartRecording_ISHook = new HeliosApiHook();
      Object[] AudioRecordStartRecording_args = new Object[0];
      ExtraInfo AudioRecordStartRecording_extraInfo = new ExtraInfo( false,"()V");
      Result AudioRecordStartRecording_result = AudioRecordStartRecording_ISHook.preInvoke(100400, "android/media/AudioRecord", "startRecording", origin, AudioRecordStartRecording_args, "void", AudioRecordStartRecording_extraInfo);
      if (AudioRecordStartRecording_result.isIntercept()) {
         AudioRecordStartRecording_ISHook.postInvoke(100400, "android/media/AudioRecord", "startRecording", origin, AudioRecordStartRecording_args, null, AudioRecordStartRecording_extraInfo, false);
      } else {
         // AudioRecord.startRecording() throws IllegalStateException on an uninitialised recorder;
         // that skips postInvoke and is swallowed by the public startRecording.
         origin.startRecording();
         AudioRecordStartRecording_ISHook.postInvoke(100400, "android/media/AudioRecord", "startRecording", origin, AudioRecordStartRecording_args, null, AudioRecordStartRecording_extraInfo, true);
      }

   }
   private static void hookAudioRecordStop(AudioRecord origin) {
      HeliosApiHook AudioRecordStop_ISHook = new HeliosApiHook();
      Object[] AudioRecordStop_args = new Object[0];
      ExtraInfo AudioRecordStop_extraInfo = new ExtraInfo( false,"()V");
      Result AudioRecordStop_result = AudioRecordStop_ISHook.preInvoke(100401, "android/media/AudioRecord", "stop", origin, AudioRecordStop_args, "void", AudioRecordStop_extraInfo);
      if (AudioRecordStop_result.isIntercept()) {
         AudioRecordStop_ISHook.postInvoke(100401, "android/media/AudioRecord", "stop", origin, AudioRecordStop_args, null, AudioRecordStop_extraInfo, false);
      } else {
         // As with startRecording, an IllegalStateException from stop() on an uninitialised
         // recorder skips postInvoke and ends in the public method's catch.
         origin.stop();
         AudioRecordStop_ISHook.postInvoke(100401, "android/media/AudioRecord", "stop", origin, AudioRecordStop_args, null, AudioRecordStop_extraInfo, true);
      }

   }
   /**
    * Unlike the void wrappers, this one hands the real Intent to postInvoke on the non-intercepted
    * path. On the intercepted path, a null from the hook passes the cast and is returned as is.
    */
   private static Intent hookCreateScreenCaptureIntent(MediaProjectionManager origin) {
      HeliosApiHook createscreencaptureintentHook = new HeliosApiHook();
      Object[] createscreencaptureintent_args = new Object[0];
      ExtraInfo createscreencaptureintent_extraInfo = new ExtraInfo(
              false,
              "()Landroid/content/Intent;"
      );

      Result createscreencaptureintent_result = createscreencaptureintentHook.preInvoke(
              102100,
              "android/media/projection/MediaProjectionManager",
              "createScreenCaptureIntent",
              origin,
              createscreencaptureintent_args,
              "android.content.Intent",
              createscreencaptureintent_extraInfo
      );

      if (createscreencaptureintent_result.isIntercept()) {
         createscreencaptureintentHook.postInvoke(102100, "android/media/projection/MediaProjectionManager", "createScreenCaptureIntent", origin, createscreencaptureintent_args, null, createscreencaptureintent_extraInfo, false);
         Intent result = (Intent) createscreencaptureintent_result.getReturnValue();
         return result;
      }
      Intent result = origin.createScreenCaptureIntent();
      createscreencaptureintentHook.postInvoke(102100, "android/media/projection/MediaProjectionManager", "createScreenCaptureIntent", origin, createscreencaptureintent_args, result, createscreencaptureintent_extraInfo, true);
      return result;
   }
   /**
    * resultCode and data are boxed into args in that order, matching the
    * (ILandroid/content/Intent;) parameters of the descriptor.
    */
   private static MediaProjection hookGetMediaProjection(MediaProjectionManager origin, int resultCode, Intent data) {
      HeliosApiHook getmediaprojectionHook = new HeliosApiHook();
      Object[] getmediaprojection_args = new Object[]{resultCode,data};
      ExtraInfo getmediaprojection_extraInfo = new ExtraInfo(
              false,
              "(ILandroid/content/Intent;)Landroid/media/projection/MediaProjection;"
      );

      Result getmediaprojection_result = getmediaprojectionHook.preInvoke(
              102101,
              "android/media/projection/MediaProjectionManager",
              "getMediaProjection",
              origin,
              getmediaprojection_args,
              "android.media.projection.MediaProjection",
              getmediaprojection_extraInfo
      );

      if (getmediaprojection_result.isIntercept()) {
         getmediaprojectionHook.postInvoke(102101, "android/media/projection/MediaProjectionManager", "getMediaProjection", origin, getmediaprojection_args, null, getmediaprojection_extraInfo, false);
         MediaProjection result = (MediaProjection) getmediaprojection_result.getReturnValue();
         return result;
      }
      // The platform returns null here when resultCode is not RESULT_OK, and postInvoke then
      // reports that null with true.
      MediaProjection result = origin.getMediaProjection(resultCode,data);
      getmediaprojectionHook.postInvoke(102101, "android/media/projection/MediaProjectionManager", "getMediaProjection", origin, getmediaprojection_args, result, getmediaprojection_extraInfo, true);
      return result;
   }

   /**
    * Calls MediaProjection.createVirtualDisplay directly, with no hook. Any Exception, for
    * instance a NullPointerException from a null mediaProjection, is printed and null is returned,
    * so callers must null-check the display.
    */
   @RequiresApi(api = 21)
   @Override
   public VirtualDisplay createVirtualDisplay(MediaProjection mediaProjection, String name, int width, int height, int dpi, int type, Surface surface, VirtualDisplay.Callback callback, Handler handler) {
      VirtualDisplay result=null;
      try {
         return mediaProjection.createVirtualDisplay(name, width, height, dpi, type, surface, callback, handler);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return result;
   }

   /**
    * Exceptions from the hook or from AudioRecord.release() are printed and dropped; the caller
    * gets no sign that the release failed.
    */
   @Override
   public void release(AudioRecord audioRecord) {
      try {
         hookAudioRecordRelease(audioRecord);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void startRecording(AudioRecord audioRecord) {
      try {
         hookAudioRecordStartRecording(audioRecord);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * stop gets the same catch-all, so a failing stop is invisible to the caller.
    */
   @Override
   public void stop(AudioRecord audioRecord) {
      try {
         hookAudioRecordStop(audioRecord);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Returns the screen-capture Intent, or null if anything in the helper throws. In the platform
    * flow this Intent starts the consent activity, whose result code and data then go to
    * getMediaProjection.
    */
   @RequiresApi(api = 21)
   @Override
   public Intent createScreenCaptureIntent(MediaProjectionManager mediaProjectionManager) {
      Intent result = null;
      try {
         return hookCreateScreenCaptureIntent(mediaProjectionManager);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return result;
   }

   /**
    * The int parameter named result is the activity result code and is forwarded as resultCode.
    * Null comes back either on an exception or when the platform refuses the code.
    */
   @RequiresApi(api = 21)
   @Override
   public MediaProjection getMediaProjection(MediaProjectionManager mediaProjectionManager, int result, Intent intent) {
      MediaProjection mediaProjection = null;
      try {
         return hookGetMediaProjection(mediaProjectionManager,result, intent);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return mediaProjection;
   }

   /**
    * Looks up the service by "media_projection", the value of Context.MEDIA_PROJECTION_SERVICE,
    * with no hook. A null context or a failed cast ends in the catch and returns null.
    */
   @RequiresApi(api = 21)
   @Override
   public MediaProjectionManager getMediaProjectionManager(Context context) {
      MediaProjectionManager mediaProjectionManager = null;
      try {
         return (MediaProjectionManager) context.getSystemService("media_projection");
      } catch (Exception e) {
         e.printStackTrace();
      }
      return mediaProjectionManager;
   }
   /**
    * Returns null when opening throws, for example the RuntimeException Camera.open raises when it
    * cannot connect. Camera.open() also returns null on a device with no back-facing camera, so a
    * null result does not tell the caller which case occurred.
    */
   @Override
   public Camera openCamera() {
      Camera camera = null;
      try {
         return hookCameraOpen();
      }catch (Exception e){
         e.printStackTrace();
      }
      return camera;
   }

   /**
    * A failed open for the given id throws RuntimeException from Camera.open(id), which ends here
    * as null.
    */
   @Override
   public Camera openCamera(int id) {
      Camera camera = null;
      try {
         return hookCameraOpenId(id);
      }catch (Exception e){
         e.printStackTrace();
      }
      return camera;
   }

   /**
    * Returns normally whether or not the camera was released; an intercepted release, a thrown
    * exception and a real release all look the same to the caller.
    */
   @Override
   public void releaseCamera(Camera camera) {
      try {
         hookCameraRelease(camera);
      }catch (Exception e){
         e.printStackTrace();
      }
   }

}
