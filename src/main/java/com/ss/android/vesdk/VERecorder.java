/*
 * Public facade of the camera recording SDK. Each instance builds one TERecorderBase through
 * TERecordFactory from a context, a resource manager and an optional render view, and nearly every
 * method forwards to it. On top of that delegation the class adds argument checks that usually
 * return -100, behaviour logging through ApplogUtils and MonitorUtils, and callback wrappers that
 * log before or after passing results on. A few methods hold real logic: capture routing between
 * camera capture and screen shots, concat backup and restore, lens parameter preparation, and the
 * deprecated preview-ratio layout. The usual order is construct, init, start preview, record
 * segments, concat, then onDestroy.
 */
package com.ss.android.vesdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.opengl.EGLContext;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bef.effectsdk.message.MessageCenter;
import com.bytedance.bpea.basics.Cert;
import com.ss.android.medialib.camera.ImageFrame;
import com.ss.android.medialib.common.TouchType;
import com.ss.android.medialib.model.EnigmaResult;
import com.ss.android.medialib.model.SceneDetectInfo;
import com.ss.android.medialib.presenter.IStickerRequestCallback;
import com.ss.android.medialib.presenter.ITEVideoController;
import com.ss.android.medialib.presenter.MediaRecordPresenter;
import com.ss.android.ttve.editorInfo.TEEditorInfo;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.ttve.model.VETrackParams;
import com.ss.android.ttve.monitor.ApplogUtils;
import com.ss.android.ttve.monitor.MonitorUtils;
import com.ss.android.ttve.monitor.TEMonitor;
import com.ss.android.ttvecamera.TECameraBase;
import com.ss.android.ttvecamera.TELogUtils;
import com.ss.android.vesdk.algorithm.VEAlgorithmRuntimeParamKey;
import com.ss.android.vesdk.algorithm.VEFaceBeautifyDetectExtParam;
import com.ss.android.vesdk.algorithm.VEFaceBeautyDetectExtParam;
import com.ss.android.vesdk.algorithm.VEFaceDetectExtParam;
import com.ss.android.vesdk.algorithm.VEHDRNetDetectExtParam;
import com.ss.android.vesdk.algorithm.VEHandDetectExtParam;
import com.ss.android.vesdk.audio.VEAudioCaptureListener;
import com.ss.android.vesdk.camera.ICameraCapture;
import com.ss.android.vesdk.camera.ICameraPreview;
import com.ss.android.vesdk.clipparam.VEClipParam;
import com.ss.android.vesdk.clipparam.VEClipTimelineParam;
import com.ss.android.vesdk.effect.IEffect;
import com.ss.android.vesdk.faceinfo.VEFaceAttributeInfo;
import com.ss.android.vesdk.faceinfo.VEFaceDetectInfo;
import com.ss.android.vesdk.faceinfo.VESkeletonInfo;
import com.ss.android.vesdk.faceinfo.VESmartBeautyInfo;
import com.ss.android.vesdk.filterparam.VEEffectFilterParam;
import com.ss.android.vesdk.keyvaluepair.VEKeyValue;
import com.ss.android.vesdk.lens.VEAdaptiveSharpenParams;
import com.ss.android.vesdk.lens.VEBaseRecorderLensParams;
import com.ss.android.vesdk.lens.VELumaDetectParams;
import com.ss.android.vesdk.lens.VEModelDownload;
import com.ss.android.vesdk.lens.VEOneKeyProcessParams;
import com.ss.android.vesdk.lens.VETaintSceneDetectParams;
import com.ss.android.vesdk.listener.VEDisplayParamsListener;
import com.ss.android.vesdk.model.BefTextLayout;
import com.ss.android.vesdk.model.BefTextLayoutResult;
import com.ss.android.vesdk.model.VEPrePlayParams;
import com.ss.android.vesdk.model.VEPrePlayStopParams;
import com.ss.android.vesdk.model.VERecordPerformanceData;
import com.ss.android.vesdk.render.VERenderSurfaceView;
import com.ss.android.vesdk.render.VERenderTextureView;
import com.ss.android.vesdk.render.VERenderView;
import com.ss.android.vesdk.render.VESurfaceCallback;
import com.ss.android.vesdk.runtime.VEDefaultRecorderResManager;
import com.ss.android.vesdk.runtime.VEMapBufferInfo;
import com.ss.android.vesdk.runtime.VERecorderResManager;
import com.ss.android.vesdk.runtime.VERuntime;
import com.ss.android.vesdk.stream.port.IStreamClient;
import com.ss.android.vesdk.utils.VEScreenUtils;

import app.util.text.TextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VERecorder {
    private static final String TAG = "VERecorder";
    public static final int CAMERA_TRACK_INDEX = 0;
    public static final int RECORD_TRACK_INDEX = 1;
    public static final int MIC_TRACK_INDEX = 0;
    /**
     * Set only by setModelDownloadInterface. setLensParams reads it for algorithm flag 21 and
     * returns at once while it is still null, so it has to be set before that lens is configured.
     */
    private VEModelDownload.IModelDownload mModelDownload = null;
    public static final class Status {
        public static final int IDLE = 0;
        public static final int INTED = 1;
        public static final int RUNNING = 2;
        public static final int RECORDING = 3;
        public static final int PURE_AUDIO_RECORDING = 4;
    }

    public interface TouchEvent extends TouchType {
    }

    public interface GestureType extends com.ss.android.medialib.presenter.MediaRecordPresenter.GestureType {
    }

    /**
     * Gesture codes are listed in name order, not by value, and the values are not contiguous in
     * that order (for example NARUTO5 is 38 and NARUTO7 is 39), so do not derive a code from its
     * position in this list.
     */
    public interface VEHandType {
        int HAND_GESTURE_BEG = 17;
        int HAND_GESTURE_BIG_V = 15;
        int HAND_GESTURE_CABBAGE = 20;
        int HAND_GESTURE_DOUBLE_FINGER_UP = 13;
        int HAND_GESTURE_FIST = 11;
        int HAND_GESTURE_FOUR = 22;
        int HAND_GESTURE_HAND_OPEN = 5;
        int HAND_GESTURE_HEART_A = 0;
        int HAND_GESTURE_HEART_B = 1;
        int HAND_GESTURE_HEART_C = 2;
        int HAND_GESTURE_HEART_D = 3;
        int HAND_GESTURE_HOLDFACE = 26;
        int HAND_GESTURE_INDEX_FINGER_UP = 12;
        int HAND_GESTURE_NAMASTE = 9;
        int HAND_GESTURE_NARUTO1 = 34;
        int HAND_GESTURE_NARUTO10 = 42;
        int HAND_GESTURE_NARUTO11 = 43;
        int HAND_GESTURE_NARUTO12 = 44;
        int HAND_GESTURE_NARUTO2 = 35;
        int HAND_GESTURE_NARUTO3 = 36;
        int HAND_GESTURE_NARUTO4 = 37;
        int HAND_GESTURE_NARUTO5 = 38;
        int HAND_GESTURE_NARUTO7 = 39;
        int HAND_GESTURE_NARUTO8 = 40;
        int HAND_GESTURE_NARUTO9 = 41;
        int HAND_GESTURE_OK = 4;
        int HAND_GESTURE_PALM_DOWN = 32;
        int HAND_GESTURE_PHONECALL = 16;
        int HAND_GESTURE_PISTOL = 23;
        int HAND_GESTURE_PISTOL2 = 33;
        int HAND_GESTURE_PLAM_UP = 10;
        int HAND_GESTURE_PRAY = 29;
        int HAND_GESTURE_QIGONG = 30;
        int HAND_GESTURE_ROCK = 8;
        int HAND_GESTURE_ROCK2 = 24;
        int HAND_GESTURE_SALUTE = 27;
        int HAND_GESTURE_SLIDE = 31;
        int HAND_GESTURE_SPREAD = 28;
        int HAND_GESTURE_SWEAR = 25;
        int HAND_GESTURE_THANKS = 18;
        int HAND_GESTURE_THREE = 21;
        int HAND_GESTURE_THUMB_DOWN = 7;
        int HAND_GESTURE_THUMB_UP = 6;
        int HAND_GESTURE_UNKNOWN = 19;
        int HAND_GESTURE_VICTORY = 14;
    }

    public interface VEDistortionInfoCallback {
        void onResult(final String filePath, final String extraInfo);
    }

    public interface VEFrameEffectCallback {
        void onResult(long elTime);
    }
    public interface IBitmapShotScreenCallback {
        void onShotScreen(Bitmap bmp, int state);
    }

    public interface IVEFrameShotScreenCallback {
        void onShotScreen(VEFrame frame, int state);
    }
    public interface IShotScreenCallback {
        void onShotScreen(final int state);
    }

    public interface IShotScreenOnInfoCallback {
        void onInfo(final HashMap<String, String> msg);
    }

    /**
     * In capture(VECaptureRequest), the shot-screen path reports success as onShutter, then
     * onImageRenderPending, then onImageRenderSuccess with a null frame. A STATE_CAMERA error can
     * instead trigger a retry through the shot-screen source when the request allows it.
     */
    public interface IBitmapCaptureCallback {

        /**
         * The four error codes are negative and spaced in thousands. The code in this class itself
         * emits only ERR_CODE_PIC_FAILED, with STATE_CAMERA, when no usable image size can be
         * found for a frame-preview capture.
         */
        int ERR_CODE_PIC_INVALID_ENV = -1001;

        int ERR_CODE_PIC_FAILED = -1000;

        int ERR_CODE_RENDER = -2000;

        int ERR_CODE_UNSUPPORT_OP = -3000;

        void onImageError(int state, int code);

        void onImageRenderPending(int width, int height);

        void onImageRenderSuccess(Bitmap bitmap, VEFrame frame);

        void onShutter(int width, int height);

        /**
         * STATE_CAMERA marks a failure of the camera capture path and STATE_RENDER a failure of
         * the rendered shot-screen path. capture(VECaptureRequest) retries through shot screen
         * only for STATE_CAMERA.
         */
        int STATE_CAMERA = 0;
        int STATE_RENDER = 1;

    }

    public interface ILightSoftCallback {

        void increaseLight();
    }

    /**
     * Passed unchanged to the recorder by getFrameByConfig. TYPE_NONE and
     * TYPE_EFFECT_CAPTURE_IMAGE are the two type values declared here.
     */
    public static class FrameConfig {


        public static final int TYPE_NONE = 0x00;
        public static final int TYPE_EFFECT_CAPTURE_IMAGE = 0x01;

        public int type;

        public String key;
    }

    /**
     * setCaptureMirror(VEMirrorMode) sends the ordinal, so the order of these constants is part of
     * the contract with the recorder: NO_MIRROR is 0, X_MIRROR 1, Y_MIRROR 2.
     */
    public enum VEMirrorMode {
        NO_MIRROR,
        X_MIRROR,
        Y_MIRROR
    }

    /**
     * setVideoEncodeRotation sends ordinal times 90, so these constants must stay in clockwise
     * order starting at zero.
     */
    public enum VERotation {
        Rotation_0,
        Rotation_90,
        Rotation_180,
        Rotation_270
    }
    public interface VECameraZoomListener {

        void onZoomSupport(int maxZoom, boolean isSupported, boolean isSmoothSupported,
                float powerRatio, List<Integer> zoomRatios);

        void onChange(int value, float ratio, boolean smooth);

        boolean enableSmooth();
    }

    public interface VESATZoomListener {

        void onChange(int value, float ratio);
    }

    public interface VEShaderZoomListener {

        void getShaderStep(float step);
    }

    /**
     * The four flags are distinct bits (1, 2, 4, 8), so several can be combined with bitwise OR
     * into one int.
     */
    public interface VEFaceInfoCallback {
        int EYEINFO = 0x0001;
        int EYEBROW = 0x0002;
        int LIP = 0x0004;
        int IRIS = 0x0008;

        void onResult(@Nullable VEFaceAttributeInfo faceAttributeInfo, @Nullable VEFaceDetectInfo faceInfo);
    }

    public interface VECherEffectParamCallback {
        void onCherEffect(String[] paramName, double[] paramValue,boolean[]isModifiable);
    }

    public interface OnPictureTakenProxyListener {
        ImageFrame proxy(int width, int height);
    }

    public interface OnPreviewDataCallbackListener {
        void onPreviewDataCallback(VEFrame frame);
    }

    public interface AudioManagerCallback {
        boolean onIntercept();

        String onResult(String key, String value);
    }

    public interface VESmallWindowSnapshotListener {
        void onResult(@Nullable Bitmap bitmap, int ret);
    }

    public interface VERecorderLensCallback {
        void onError(int algorithmFlag, int errorCode, String msg);

        void onInfo(int algorithmFlag, int infoType, int value, String msg);

        void onSuccess(int algorithmFlag, float value, int extra);
    }

    public interface VEPreviewRadioListener {
        int FIRST_FRAME_ON_SCREEN = 1;

        void onInfo(VEPreviewRadio radio, int info);
    }

    public interface OnARTextBitmapCallback {
        BefTextLayoutResult onBefTextLayoutResult(String content, BefTextLayout layout);
    }

    public interface OnARTextCallback {
        void onContentResult(String[] contents);

        void onLimitCountResult(int count);
    }

    /**
     * The current frame callback form. The deprecated OnFrameAvailableListener and
     * OnFrameAvailableListenerNew are adapted into it by the two setOnFrameAvailableListener
     * overloads, which also build the Config returned from config().
     */
    public interface OnFrameAvailableListenerExt {
        void OnFrameAvailable(VEFrame frame);

        Config config();

        class Config {
            public int height;
            public boolean shouldFrameRendered;
            public int width;
            /**
             * Defaults to RGBA8 texture frames. The deprecated adapters request this format
             * explicitly and treat any frame in another format as empty.
             */
            public VEFrame.ETEPixelFormat format = VEFrame.ETEPixelFormat.TEPixFmt_OpenGL_RGBA8;
        }
    }

    /**
     * Kept only through the adapter in setOnFrameAvailableListener. Frames reach it as a 2D
     * texture id with the GL context, and the format argument is always FORMAT_TEXTURE_2D.
     */
    @Deprecated
    public interface OnFrameAvailableListener {
        int FORMAT_I420 = 1;
        int FORMAT_NV21 = 3;
        int FORMAT_TEXTURE_2D = 10;
        int FORMAT_TEXTURE_OES = 11;

        void OnFrameAvailable(EGLContext eglContext, int texId, int format, int width, int height, long timestamp);

        boolean shouldFrameRendered();
    }

    /**
     * Like OnFrameAvailableListener, but the adapter adds the recorder's segment frame time in
     * microseconds as the last argument.
     */
    @Deprecated
    public interface OnFrameAvailableListenerNew {
        int FORMAT_I420 = 1;
        int FORMAT_NV21 = 3;
        int FORMAT_TEXTURE_2D = 10;
        int FORMAT_TEXTURE_OES = 11;

        void OnFrameAvailable(EGLContext eglContext, int texId, int format, int width, int height, long timestamp,
                long segmentFrameTimeUS);

        boolean shouldFrameRendered();
    }

    public interface DetectListener {
        int DETECT_TYPE_FACE = 0;
        int DETECT_TYPE_HAND = 1;

        void onResult(int type, int result);
    }

    public interface VESlamDetectListener {
        void onSlam(boolean detected);
    }

    public interface VESmartBeautyCallback {
        void onResult(@Nullable VESmartBeautyInfo info);
    }

    public interface VESkeletonDetectCallback {
        void onResult(@Nullable VESkeletonInfo info);
    }

    public interface VESceneDetectCallback {
        void onResult(SceneDetectInfo info);
    }

    public interface VEHandDetectCallback {
        void onResult(int[] result);
    }

    /**
     * The type constants are distinct powers of two (1 to 64), so they can serve as bit flags and
     * as keys in the SparseArray result.
     */
    public interface VEEffectAlgorithmCallback {
        int BODY = 16;
        int FACE_DETECT = 1;
        int FACE_TRACK = 32;
        int HAIR = 4;
        int JOINT = 64;
        int MATTING = 2;
        int SLAM = 8;

        void onResult(@Nullable SparseArray<Long> result, float timeCost);
    }

    /**
     * Bit flags tested with bitwise AND in the deprecated setPreviewRatio. Each bit is tested on
     * its own, so any combination may be passed.
     */
    public interface VEPreviewRadioOptimizeFlag {
        int opt916ArbitrarilyViewRadio = 8;
        int optFirstFrameHasEffect = 2;
        int optFull916WithNoInitEnvironmet = 4;
        int optMemoryOptimize = 1;
    }

    public interface VEFrameRenderCallback {
        void onResult(Bitmap bitmap);

        void onState(int state);
    }

    /**
     * Supplies the segment directory for init and the concat output paths. It is replaced only
     * when resetResManager succeeds, and it is released in onDestroy.
     */
    public VERecorderResManager mResManager;

    /**
     * Almost every public method dereferences this without a null check. Only getMicState,
     * setDetectListener and onDestroy guard against null.
     */
    public TERecorderBase mRecorder;

    /**
     * The runtime singleton. The init overloads read the detect-model directory from its
     * environment, so the SDK environment must exist before init.
     */
    private VERuntime mVERuntime;

    /**
     * Holds the last value passed to enableFaceBeautifyDetect, with -1 meaning none.
     * capture(VECaptureRequest) reads a value of 1, which its camera-failure fallback sets, to
     * switch the mode to 2 before the shot and then reset this field to -1.
     */
    private int mFaceBeautifyDetectIndex = -1;



    /**
     * Passes a null render view to the resource-manager constructor, which then lets the factory
     * create the recorder with no view.
     */
    public VERecorder(VERecorderResManager resManager, Context context) {
        this(resManager, context, null);

    }

    /**
     * The explicit cast picks the VERenderView overload, which would otherwise be ambiguous
     * against the SurfaceView and TextureView overloads when null is passed.
     */
    public VERecorder(String workSpace, Context context) throws VEException {
        this(workSpace, context, (VERenderView) null);
    }

    public VERecorder(String workSpace, Context context, SurfaceView cameraView) throws VEException {
        this(workSpace, context, new VERenderSurfaceView(cameraView));
    }

    public VERecorder(String workSpace, Context context, TextureView cameraView) throws VEException {
        this(workSpace, context, new VERenderTextureView(cameraView));
    }

    /**
     * Validates the workspace first: a null or empty path throws VEException with code -100 before
     * the runtime or recorder is touched, so no partly built instance escapes.
     */
    public VERecorder(String workSpace, Context context, VERenderView renderView) throws VEException {
        if (!TextUtils.isEmpty(workSpace)) {
            mResManager = new VEDefaultRecorderResManager(workSpace);
        } else {
            throw new VEException(-100, "workSpace is null");
        }
        mVERuntime = VERuntime.getInstance();
        mRecorder = getTERecorder(context, renderView);
    }


    /**
     * Unlike the workspace constructor, this one accepts the resource manager as given without a
     * check. A null manager surfaces later, in init or concat.
     */
    public VERecorder(VERecorderResManager resManager, Context context, VERenderView renderView) {
        mResManager = resManager;
        mVERuntime = VERuntime.getInstance();
        mRecorder = getTERecorder(context, renderView);
    }

    /**
     * Called from the constructors, so a subclass override runs before the subclass's own field
     * initialisers have run.
     */
    public TERecorderBase getTERecorder(Context context, VERenderView renderView) {
        return TERecordFactory.create(context, mResManager, renderView);
    }
    /**
     * Returns 0 when there is no recorder, instead of throwing like most other delegators.
     */
    public int getMicState() {
        if (mRecorder == null) {
            return 0;
        }
        return mRecorder.getMicState() ;
    }
    /**
     * Uses empty strings for the record tag and the filter id, so it goes through the
     * three-argument overload and logs the start event.
     */
    public int startRecord(float speed) {
        return startRecord("", "", speed);
    }

    /**
     * This overload takes an audio path and logs only to the local log, not to ApplogUtils.
     */
    public int startRecord(String audioPath, float speed) {
        String msg = "startRecord in mp4 mode...";
        VELogUtil.i(TAG, msg);

        return mRecorder.startRecord(audioPath, speed);
    }

    /**
     * Returns the recorder's result unchanged and logs it, with the speed, under the same event
     * name that startRecordAsync uses.
     */
    public int startRecord(String videoRecordTag, String filterId, float speed) {
        System.identityHashCode(this);
        System.currentTimeMillis();

        // A JSONException while building the log record is printed and swallowed, so logging never
        // changes the return value.
        int videoLength = mRecorder.startRecord(videoRecordTag, filterId, speed);
        JSONObject jo = new JSONObject();
        try {
            jo.put("speed", speed);
            jo.put("resultCode", videoLength);
            ApplogUtils.onEvent("vesdk_event_recorder_start_record_async", jo, "behavior");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videoLength;
    }

    /**
     * The wrapper logs speed and result code on completion before notifying the caller. A null
     * callListener is allowed because the wrapper checks it.
     */
    public void startRecordAsync(float speed, @Nullable VEListener.VECallListener callListener){

        VEListener.VECallListener callListenerWrapper = new VEListener.VECallListener() {

            @Override
            public void onDone(int ret) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("speed", speed);
                    jo.put("resultCode", ret);
                    ApplogUtils.onEvent("vesdk_event_recorder_start_record_async", jo, "behavior");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callListener != null) {
                    callListener.onDone(ret);
                }
            }
        };

        mRecorder.startRecordAsync(speed, callListenerWrapper);

    }

    public int stopRecord() {
        return mRecorder.stopRecord();
    }

    public int stopRecord(boolean wait) {
        return mRecorder.stopRecord(wait);
    }

    /**
     * Logs a normalised code, 0 when the recorder result is positive and -1 otherwise, but returns
     * the raw result. For example, a result of 3 is logged as 0 and returned as 3.
     */
    public int stopRecord(VEListener.VECallListener callListener) {
        int result = mRecorder.stopRecord(callListener);
        JSONObject jo  = new JSONObject();
        try {
            jo.put("resultCode", result > 0 ? 0:-1);
            ApplogUtils.onEvent("vesdk_event_recorder_record_finish", jo, "behavior");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same normalisation as stopRecord(VECallListener), applied inside the completion wrapper. The
     * caller's listener is optional and is notified after the log.
     */
    public void stopRecordAsync(@Nullable VEListener.VECallListener callListener) {
        VEListener.VECallListener callListenerWrapper = new VEListener.VECallListener() {

            @Override
            public void onDone(int ret) {
                JSONObject jo  = new JSONObject();
                try {
                    jo.put("resultCode", ret > 0 ? 0:-1);
                    ApplogUtils.onEvent("vesdk_event_recorder_record_finish", jo, "behavior");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callListener != null)
                    callListener.onDone(ret);
            }

        };

        mRecorder.stopRecordAsync(callListenerWrapper);
    }

    public void releaseGPUResources() {
        mRecorder.releaseGPUResources();
    }

    /**
     * The callback is passed on without a wrapper, so nullability is left to the recorder.
     */
    public void releaseGPUResourcesAsync(@Nullable final VEListener.VECallListener callCallback) {

        mRecorder.releaseGPUResourcesAsync(callCallback);
    }

    /**
     * Maps the legacy arguments onto VEEffectFilterParam fields with different names: intensity
     * goes into stickerId, needClearScene into reqId, and composerPath into stickerTag. Resource
     * loading is left at the parameter's default.
     */
    @Deprecated
    public int switchEffectWithTag(String effectPath, int intensity, int needClearScene, String composerPath) {
        VEEffectFilterParam effectFilterParam= new VEEffectFilterParam();
        effectFilterParam.effectPath = effectPath;
        effectFilterParam.stickerId = intensity;
        effectFilterParam.reqId = needClearScene;
        effectFilterParam.stickerTag = composerPath;

        return switchEffect(effectFilterParam);
    }

    /**
     * Same mapping as the four-argument form, plus needReload from needReloadComposer and
     * synchronous resource loading.
     */
    @Deprecated
    public int switchEffectWithTag(String effectPath, int intensity, int needClearScene, boolean needReloadComposer, String composerPath) {
        VEEffectFilterParam effectFilterParam= new VEEffectFilterParam();
        effectFilterParam.effectPath = effectPath;
        effectFilterParam.stickerId = intensity;
        effectFilterParam.reqId = needClearScene;
        effectFilterParam.stickerTag = composerPath;
        effectFilterParam.needReload = needReloadComposer;
        effectFilterParam.isSyncLoadResource = true;

        return switchEffect(effectFilterParam);
    }

    /**
     * Adds composer keys and values to the same legacy mapping and forces synchronous loading. The
     * two arrays are stored as given, without a length check.
     */
    @Deprecated
    public int switchEffectWithTagSync(String effectPath, int intensity, int needClearScene, String composerPath,
            String[] keys, float[] values) {
        VEEffectFilterParam effectFilterParam= new VEEffectFilterParam();
        effectFilterParam.effectPath = effectPath;
        effectFilterParam.stickerId = intensity;
        effectFilterParam.reqId = needClearScene;
        effectFilterParam.stickerTag = composerPath;
        effectFilterParam.composerTags = keys;
        effectFilterParam.composerValues = values;
        effectFilterParam.isSyncLoadResource = true;

        return switchEffect(effectFilterParam);
    }

    /**
     * Equivalent to switchEffect(path, 0, 0, false), which passes zero for both stickerId and
     * reqId and an empty composer tag.
     */
    @Deprecated
    public int switchEffect(String effectPath) {
        return switchEffect(effectPath, 0, 0, false);
    }

    /**
     * Routes to the four-argument tag variant with an empty composer path. effectKeepLast becomes
     * stickerId and clearBackScene becomes reqId.
     */
    @Deprecated
    public int switchEffect(String s, int effectKeepLast, int clearBackScene,
            boolean isClearEffect) {
        return switchEffectWithTag(s, effectKeepLast, clearBackScene, "");
    }

    public int switchEffect(VEEffectFilterParam effectFilterParam) {

        return mRecorder.switchEffect(effectFilterParam);
    }

    public void setEffectMessageListener(MessageCenter.Listener listener) {
        mRecorder.setEffectMessageListener(listener);
    }

    public void sendEffectMsg(int msgId, long arg1, long arg2, String arg3) {
        mRecorder.sendEffectMsg(msgId, arg1, arg2, arg3);
    }

    public int getPreviewLagTotalDuration() {
        return mRecorder.getPreviewLagTotalDuration();
    }

    public int getPreviewLagMaxDuration() {
        return mRecorder.getPreviewLagMaxDuration();
    }

    public int getPreviewLagCount() {
        return mRecorder.getPreviewLagCount();
    }

    public double getRenderFrameTime() {
        return mRecorder.getRenderFrameTime();
    }

    public double getRenderEffectTime() {
        return mRecorder.getRenderEffectTime();
    }

    public void startZoom(float offset) {
        mRecorder.startZoom(offset);
    }

    public void startShaderZoom(float zoom) {
        mRecorder.startShaderZoom(zoom);
    }

    public float queryShaderStep() {
        return mRecorder.queryShaderStep();
    }

    public void stopZoom() {
        mRecorder.stopZoom();
    }

    public void setCameraZoomListener(@NonNull VECameraZoomListener listener) {
        mRecorder.setCameraZoomListener(listener);
    }

    public void setSATZoomLisntener(@NonNull VESATZoomListener atZoomListener) {
        mRecorder.setSATZoomListener(atZoomListener);
    }


    public void setShaderZoomListender(@NonNull VEShaderZoomListener listender) {
        mRecorder.setShaderZoomListener(listender);
    }

    public void setFocus(float x, float y) {
        mRecorder.setFocus(x, y);
    }

    public void setFocus(float x, float y, int tfo, int bfo) {
        mRecorder.setFocus(x, y, tfo, bfo);
    }

    public void setFocus(VEFocusSettings settings) {
        mRecorder.setFocus(settings);
    }

    public void setFocusWithFaceDetect() {
        mRecorder.setFocusWithFaceDetect();
    }

    public void setFocusWithFaceDetect(VEFocusSettings settings) {
        mRecorder.setFocusWithFaceDetect(settings);
    }

    @Deprecated
    public float getMaxZoom() {
        return mRecorder.getMaxZoom();
    }

    public int queryZoomAbility() {
        return mRecorder.queryZoomAbility();
    }

    public EnigmaResult getEnigmaResult() {
        return mRecorder.getEnigmaResult();
    }


    public long getSegmentFrameTimeUS() {
        return mRecorder.getSegmentFrameTimeUS();
    }

    public long getSegmentAudioPlayBackTimestamp() {
        return mRecorder.getSegmentAudioPlayBackTimestamp();
    }

    public long getSegmentAudioLength() {
        return mRecorder.getSegmentAudioUS();
    }

    public long getEndFrameTime() {
        return mRecorder.getEndFrameTime();
    }


    public int getRecordStatus() {
        return mRecorder.getRecordStatus();
    }



    public String[] getRecordedVideoPaths() {
        return mRecorder.getRecordedVideoPaths();
    }

    public void setRenderCacheString(String label, String text) {
        mRecorder.setRenderCacheString(label, text);
    }

    public void setRenderCacheTexture(String label, String path) {
        mRecorder.setRenderCacheTexture(label, path);
    }

    /**
     * Forwards first and then logs tag, key, value and result code as strings. A logging failure
     * is swallowed and the recorder result is still returned.
     */
    public int updateComposerNode(final @NonNull String tag, @NonNull String key, float value) {
        int result = mRecorder.updateComposerNode(tag, key, value);
        try {
            JSONObject jo = new JSONObject();
            jo.put("path", tag);
            jo.put("nodeTag", key);
            jo.put("nodeValue", String.valueOf(value));
            jo.put("resultCode", String.valueOf(result));
            ApplogUtils.onEvent("vesdk_event_recorder_composer", jo, "behavior");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns -100 without calling the recorder when length is 0 or when path, keys and values
     * differ in length. length itself is not compared with the array lengths, so it is passed
     * through as given.
     */
    public int updateMultiComposerNodes(final @NonNull int length, final @NonNull String[] path,
            final @NonNull String[] keys,
            final @NonNull float[] values) {
        if (length == 0 || path.length != keys.length || keys.length != values.length) {
            return -100;
        }

        return mRecorder.updateMultiComposerNodes(length, path, keys, values);
    }
    public int setComposerNodes(final @NonNull String[] path, int size) {
        return mRecorder.setComposerNodes(path, size);
    }

    /**
     * Packs the call into a VEEffectParams command of the set-with-tag type. A null composerTags
     * becomes an empty list, so with nodeNum above zero it fails the size check. For example,
     * three nodes, null tags and nodeNum 3 return -100 because the tag list has size 0. nodes must
     * not be null, since Arrays.asList on a null array throws.
     */
    public int setComposerNodesWithTag(final @NonNull String[] nodes, final int nodeNum, final String[] composerTags) {
        VEEffectParams effectInputParams = new VEEffectParams();
        effectInputParams.TYPE = VEEffectParams.EFFECT_TYPE_SET_COMPOSER_WITH_TAG;
        effectInputParams.intValueOne = nodeNum;
        effectInputParams.stringArrayOne = new ArrayList<String>(Arrays.asList(nodes));
        effectInputParams.stringArrayTwo = composerTags != null
                ? new ArrayList<String>(Arrays.asList(composerTags)) : new ArrayList<String>();
        VELogUtil.w(TAG, "setComposerNodesWithTag...");
        // Both the node list and the tag list must have exactly nodeNum entries, and a mismatch is
        // logged with all three sizes before -100 is returned.
        if (effectInputParams.stringArrayOne.size()
                != nodeNum || effectInputParams.stringArrayTwo.size() != nodeNum) {
            VELogUtil.e(TAG, "Nodes size=" + effectInputParams.stringArrayOne.size()
                    + ", tags size=" + effectInputParams.stringArrayTwo.size()
                    + ", but nodeNum=" + nodeNum);
            return -100;
        }

        // The result is logged with the node and tag arrays flattened by Arrays.toString, then
        // returned unchanged.
        int result = mRecorder.setVEEffectParams(effectInputParams);
        try {
            JSONObject jo = new JSONObject();
            jo.put("path", nodes != null ? Arrays.toString(nodes) : null);
            jo.put("nodeTag", composerTags != null ? Arrays.toString(composerTags) : null);
            jo.put("nodeValue", String.valueOf(nodeNum));
            jo.put("resultCode", String.valueOf(result));
            ApplogUtils.onEvent("vesdk_event_recorder_composer", jo, "behavior");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    public int appendComposerNodes(final @NonNull String[] path, int size) {
        return mRecorder.appendComposerNodes(path, size);
    }

    /**
     * Same packing and size rule as setComposerNodesWithTag, using the append command type. This
     * variant does not write a behaviour log.
     */
    public int appendComposerNodesWithTag(final @NonNull String[] nodes, final int nodeNum, final String[] composerTags) {
        VEEffectParams effectInputParams = new VEEffectParams();
        effectInputParams.TYPE = VEEffectParams.EFFECT_TYPE_APPEND_COMPOSER_WITH_TAG;
        effectInputParams.intValueOne = nodeNum;
        effectInputParams.stringArrayOne = new ArrayList<String>(Arrays.asList(nodes));
        effectInputParams.stringArrayTwo = composerTags != null
                ? new ArrayList<String>(Arrays.asList(composerTags)) : new ArrayList<String>();
        VELogUtil.w(TAG, "appendComposerNodes...");
        if (effectInputParams.stringArrayOne.size()
                != nodeNum || effectInputParams.stringArrayTwo.size() != nodeNum) {
            VELogUtil.e(TAG, "Nodes size=" + effectInputParams.stringArrayOne.size()
                    + ", tags size=" + effectInputParams.stringArrayTwo.size()
                    + ", but nodeNum=" + nodeNum);
            return -100;
        }

        return mRecorder.setVEEffectParams(effectInputParams);
    }

    public int removeComposerNodes(final @NonNull String[] path, int size) {
        return mRecorder.removeComposerNodes(path, size);
    }

    public int replaceComposerNodes(final @NonNull String[] oldNodes, final int oldNum, final @NonNull String[] newNodes, final int newNum) {
        return mRecorder.replaceComposerNodes(oldNodes, oldNum, newNodes, newNum);
    }

    /**
     * Packs old and new node lists with their counts into a replace command. No size check is done
     * here, and composerTags must not be null because Arrays.asList on a null array throws
     * NullPointerException.
     */
    public int replaceComposerNodesWithTag(final @NonNull String[] oldNodes, final int oldNum, final @NonNull String[] newNodes, final int newNum, final String[] composerTags) {
        VEEffectParams effectInputParams = new VEEffectParams();
        effectInputParams.TYPE = VEEffectParams.EFFECT_TYPE_REPLACE_COMPOSER_WITH_TAG;
        effectInputParams.intValueOne = oldNum;
        effectInputParams.intValueTwo = newNum;
        effectInputParams.stringArrayOne = new ArrayList<String>(Arrays.asList(oldNodes));
        effectInputParams.stringArrayTwo = new ArrayList<String>(Arrays.asList(newNodes));
        effectInputParams.stringArrayThree = new ArrayList<String>(Arrays.asList(composerTags));
        VELogUtil.w(TAG, "replaceComposerNodes...");
        return mRecorder.setVEEffectParams(effectInputParams);
    }

    public int reloadComposerNodes(final @NonNull String[] path, int size) {
        return mRecorder.reloadComposerNodes(path, size);
    }

    /**
     * Same packing and size rule as setComposerNodesWithTag, using the reload command type,
     * without a behaviour log.
     */
    public int reloadComposerNodesWithTag(final @NonNull String[] nodes, final int nodeNum, final String[] composerTags) {
        VEEffectParams effectInputParams = new VEEffectParams();
        effectInputParams.TYPE = VEEffectParams.EFFECT_TYPE_RELOAD_COMPOSER_WITH_TAG;
        effectInputParams.intValueOne = nodeNum;
        effectInputParams.stringArrayOne = new ArrayList<String>(Arrays.asList(nodes));
        effectInputParams.stringArrayTwo = composerTags != null
                ? new ArrayList<String>(Arrays.asList(composerTags)) : new ArrayList<String>();
        VELogUtil.w(TAG, "reloadComposerNodes...");
        if (effectInputParams.stringArrayOne.size()
                != nodeNum || effectInputParams.stringArrayTwo.size() != nodeNum) {
            VELogUtil.e(TAG, "Nodes size=" + effectInputParams.stringArrayOne.size()
                    + ", tags size=" + effectInputParams.stringArrayTwo.size()
                    + ", but nodeNum=" + nodeNum);
            return -100;
        }

        return mRecorder.setVEEffectParams(effectInputParams);
    }

    public int setComposerMode(final int mode, final int value) {
        return mRecorder.setComposerMode(mode, value);
    }

    public String getComposerNodePaths() {
        return mRecorder.getComposerNodePaths();
    }

    public float getComposerNodeValue(@NonNull String path, String key) {
        return mRecorder.getComposerNodeValue(path, key);
    }

    /**
     * Returns {-1, 0} without calling the recorder when either argument is null.
     */
    public int[] checkComposerNodeExclusion(String path, String nodeTag) {
        if (path != null && nodeTag != null) {
            return mRecorder.checkComposerNodeExclusion(path, nodeTag);
        }
        return new int[]{-1, 0};
    }

    /**
     * Same fallback of {-1, 0} when any of the three arguments is null.
     */
    public int[] checkComposerNodeExclusion(String path, String nodeTag, String key) {
        if (path != null && nodeTag != null && key != null) {
            return mRecorder.checkComposerNodeExclusion(path, nodeTag, key);
        }
        return new int[]{-1, 0};
    }

    public String getResourceMultiViewTag(String path) {
        return mRecorder.getResourceMultiViewTag(path);
    }


    public int getRecordCount() {
        return mRecorder.getRecordCount();
    }

    public int setRecordPrepareTime(long time) {
        return mRecorder.setRecordPrepareTime(time);
    }

    /**
     * Deprecated switch. It logs the flag and forwards it unchanged.
     */
    @Deprecated
    public void enableRecordingMp4(boolean enableRecordingMp4) {
        TextHelper.logVeInfoBoolean("enableRecordingMp4... enable: ", enableRecordingMp4, TAG);
        mRecorder.enableRecordingMp4(enableRecordingMp4);
    }
    public void setRecordMaxDuration(long maxDuration) {
        mRecorder.setRecordMaxDuration(maxDuration);
    }

    public int setRecordBGM(String audioPath, int preCountDown, int intelligentDelete, int manualDelete) {
        return mRecorder.setRecordBGM(audioPath, preCountDown, intelligentDelete, manualDelete);
    }

    public void setRecorderStateListener(VEListener.VERecorderStateListener stateListener) {
        mRecorder.setRecorderStateListener(stateListener);
    }

    public void setRecorderPreviewListener(VEListener.VERecorderPreviewListener previewListener) {
        mRecorder.setRecorderPreviewListener(previewListener);
    }


    public void setClientState(int state) {
        mRecorder.setClientState(state);
    }

    public void enableSceneRecognition(boolean enable) {
        TextHelper.logVeInfoBoolean("enableSceneRecognition:", enable, TAG);

        mRecorder.enableSceneRecognition(enable);
    }

    /**
     * Null-guarded like getMicState, so a missing recorder makes this a no-op rather than a crash.
     */
    public void setDetectListener(final DetectListener listener, final int interval) {
        if (mRecorder != null) {
            mRecorder.setDetectListener(listener, interval);
        }
    }

    public void setScanArea(float x, float y, float w, float h) {
        mRecorder.setScanArea(x, y, w, h);
    }

    public void enableScan(boolean enable, long time) {
        mRecorder.enableScan(enable, time);
    }

    public void enableStickerRecognition(boolean enable) {
        TextHelper.logVeInfoBoolean("enableExpressDetect:", enable, TAG);

        mRecorder.enableStickerRecognition(enable);
    }

    public void enableNewAudioCapture(boolean enable) {

        mRecorder.enableNewAudioCapture(enable);
    }


    /**
     * Logs the same event name as startPreviewAsync, but with no result code because the
     * synchronous call returns nothing.
     */
    public void startPreview(@Nullable final Surface surface) {
        mRecorder.startPreview(surface);
        ApplogUtils.onEvent("vesdk_event_recorder_start_preview_async", null, "behavior");
    }

    /**
     * Unlike the record wrappers, this one notifies the caller first and logs the result code
     * after.
     */
    public void startPreviewAsync(@Nullable final Surface surface, @Nullable final VEListener.VECallListener callListener) {
        VEListener.VECallListener callListenerWrapper = new VEListener.VECallListener() {
            @Override
            public void onDone(final int ret) {
                if (callListener != null) {
                    callListener.onDone(ret);
                }
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("resultCode", ret);
                    ApplogUtils.onEvent("vesdk_event_recorder_start_preview_async", jo, "behavior");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        mRecorder.startPreviewAsync(surface, callListenerWrapper);
    }

    public void stopPreview() {
        mRecorder.stopPreview();
    }

    public int stopPreview(boolean blackPrevention) {
        return mRecorder.stopPreview(blackPrevention);
    }

    public void stopPreviewAsync(@Nullable VEListener.VECallListener callListener) {
        mRecorder.stopPreviewAsync(callListener);
    }

    public void stopPreviewAsync(@Nullable VEListener.VECallListener callListener, boolean blackPrevention) {
        mRecorder.stopPreviewAsync(callListener, blackPrevention);
    }

    public int stopPreviewParallel() {
        return mRecorder.stopPreviewParallel();
    }

    @Deprecated
    public void startCameraPreview() {
        mRecorder.startCameraPreview();
    }

    public void startCameraPreview(ICameraPreview cameraPreview) {
        mRecorder.startCameraPreview(cameraPreview);
    }

    public void stopCameraPreview() {
        mRecorder.stopCameraPreview();
    }

    public void disableRender(boolean disabled) {
        mRecorder.disableRender(disabled);
    }

    public void preventTextureRender(boolean prevent) {
        mRecorder.preventTextureRender(prevent);
    }

    public void changeSurface(Surface surface) {
        mRecorder.changeSurface(surface);
    }

    public int startRender() {
        return mRecorder.startRender();
    }

    public void startRenderAsync(VEListener.VECallListener callListener) {
        mRecorder.startRenderAsync(callListener);
    }

    public int pauseRender() {
        return mRecorder.pauseRender();
    }

    public void pauseRenderAsync(VEListener.VECallListener callListener) {
        mRecorder.pauseRenderAsync(callListener);
    }

    public void stopRender(boolean stop) {
        mRecorder.stopRender(stop);
    }

    /**
     * Forwards the new surface size, the preview ratio id and whether this is the first change.
     * None of them are checked here.
     */
    public void notifySurfaceChanged(final int width, int height, int previewRadio, boolean first) {
        mRecorder.notifySurfaceChanged(width, height, previewRadio, first);
    }

    public void setPreSavePcmSize(int preSavePcmSize) {
        mRecorder.setPreSavePcmSize(preSavePcmSize);
    }

    @Deprecated
    public int changeRenderSize(VESize renderSize) {
        return mRecorder.changeRenderSize(renderSize);
    }

    public boolean changePreviewSize(VESize previewSize) {
        return mRecorder.changePreviewSize(previewSize);
    }

    /**
     * Converts the enum to degrees through its ordinal: Rotation_180 has ordinal 2 and becomes
     * 180.
     */
    public void setVideoEncodeRotation(VERotation type) {
        mRecorder.setVideoEncodeRotation(type.ordinal() * 90);
    }

    public void setDropFrame(int drop) {
        mRecorder.setDropFrame(drop);
    }

    public float getRecordRenderFps() {
        return mRecorder.getRecordRenderFps();
    }

    public double getRecordPreviewFpsStart() {
        return mRecorder.getRecordPreviewFpsStart();
    }

    public double getRecordPreviewFpsEnd() {
        return mRecorder.getRecordPreviewFpsEnd();
    }

    public float getRecordRenderDropFps() {
        return mRecorder.getRecordRenderDropFps();
    }

    public int getRecordLagCount() {
        return mRecorder.getRecordLagCount();
    }

    public int getRecordLagTotalDuration() {
        return mRecorder.getRecordLagTotalDuration();
    }

    public int getRecordLagMaxDuration() {
        return mRecorder.getRecordLagMaxDuration();
    }

    public int getLastRecordFrameNum() {
        return mRecorder.getLastRecordFrameNum();
    }

    public VERecordPerformanceData getLastPerformanceData() {
        return mRecorder.getLastPerformanceData();
    }

    /**
     * Deprecated init. The workspace comes from the resource manager's segment directory and the
     * model path from the runtime environment. The two EGL arguments are not passed to the
     * recorder.
     */
    @Deprecated
    public int init(@NonNull VECameraSettings cameraSettings,
                    @NonNull VEVideoEncodeSettings videoEncodeSettings, @NonNull VEAudioEncodeSettings audioEncodeSettings, int createBufferEglCtx, int releaseBufferEgl)
            throws VEException {
        // This lookup sits outside the try, so a missing resource manager is not converted into a
        // VEException.
        String workSpace = mResManager.getSegmentDirPath();
        try {
            String detectModelPath = mVERuntime.getEnv().getDetectModelsDir();
            return mRecorder.init(cameraSettings,
                    videoEncodeSettings, audioEncodeSettings, workSpace, detectModelPath);
        } catch (NullPointerException e) {
            // A NullPointerException thrown by the environment lookup or by the recorder's init is
            // turned into VEException code -1, with the stack trace in the message.
            throw new VEException(-1, "init failed: VESDK need to be init: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Same workspace and model-path steps as the deprecated overload, with preview settings passed
     * on in place of the EGL flags.
     */
    public int init(@NonNull VECameraSettings cameraSettings,
                    @NonNull VEVideoEncodeSettings videoEncodeSettings, @NonNull VEAudioEncodeSettings audioEncodeSettings, @NonNull final VEPreviewSettings previewSettings)
            throws VEException {
        String workSpace = mResManager.getSegmentDirPath();

        try {
            String detectModelPath = mVERuntime.getEnv().getDetectModelsDir();
            return mRecorder.init(cameraSettings,
                    videoEncodeSettings, audioEncodeSettings, previewSettings, workSpace, detectModelPath);
        } catch (NullPointerException e) {
            throw new VEException(-1, "init failed: VESDK need to be init: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Adds the forPreload flag and otherwise behaves like the four-argument init.
     */
    public int init(@NonNull VECameraSettings cameraSettings,
                    @NonNull VEVideoEncodeSettings videoEncodeSettings, @NonNull VEAudioEncodeSettings audioEncodeSettings,
                    @NonNull VEPreviewSettings previewSettings, boolean forPreload)
            throws VEException {
        String workSpace = mResManager.getSegmentDirPath();
        try {
            String detectModelPath = mVERuntime.getEnv().getDetectModelsDir();
            return mRecorder.init(cameraSettings,
                    videoEncodeSettings, audioEncodeSettings, previewSettings, workSpace, detectModelPath, forPreload);
        } catch (NullPointerException e) {
            throw new VEException(-1, "init failed: VESDK need to be init: " + Log.getStackTraceString(e));
        }
    }

    public void initFaceBeautifyDetectExtParam(@NonNull VEFaceBeautifyDetectExtParam extParam) {
        mRecorder.initFaceBeautifyDetectExtParam(extParam);
    }

    public void initFaceBeautyDetectExtParam(@NonNull VEFaceBeautyDetectExtParam extParam) {
        mRecorder.initFaceBeautyDetectExtParam(extParam);
    }

    public void initFaceDetectExtParam(@NonNull VEFaceDetectExtParam extParam) {
        mRecorder.initFaceDetectExtParam(extParam);
    }

    public void initHandDetectExtParam(@NonNull VEHandDetectExtParam extParam) {
        mRecorder.initHandDetectExtParam(extParam);
    }

    public void initHDRNetDetectExtParam(@NonNull VEHDRNetDetectExtParam extParam) {
        mRecorder.initHDRNetDetectExtParam(extParam);
    }

    /**
     * The settings are logged and initialised before they are handed over, so the recorder gets an
     * already initialised object. Passing null throws at the log call.
     */
    public void initDebugSettings(VEDebugSettings settings) {
        VELogUtil.i(TAG, settings.toString());
        settings.init();
        mRecorder.setDebugSettings(settings);
    }

    public void enableSmartBeauty(boolean enable) {
        mRecorder.enableSmartBeauty(enable);
    }

    public void regSmartBeautyCallback(@NonNull VESmartBeautyCallback callback) {
        mRecorder.regSmartBeautyCallback(callback);
    }

    public void unRegSmartBeautyCallback() {
        mRecorder.unRegSmartBeautyCallback();
    }

    public void enableSkeletonDetect(boolean enable) {
        mRecorder.enableSkeletonDetect(enable);
    }


    public void regSkeletonDetectCallback(@NonNull VESkeletonDetectCallback callback) {
        mRecorder.regSkeletonDetectCallback(callback);
    }

    public void unRegSkeletonDetectCallback() {
        mRecorder.unRegSkeletonDetectCallback();
    }

    /**
     * Takes a bitmask of face detail flags such as VEFaceInfoCallback.EYEINFO combined with OR.
     */
    public void enableFaceExtInfo(int faceInfoFlag) {

        mRecorder.enableFaceExtInfo(faceInfoFlag);
    }

    public void regFaceInfoCallback(@NonNull VEFaceInfoCallback callback) {
        mRecorder.regFaceInfoCallback(callback);
    }

    public void removeFaceInfoCallback(@NonNull VEFaceInfoCallback callback) {
        mRecorder.removeFaceInfoCallback(callback);
    }

    public void unregFaceInfoCallback() {
        mRecorder.unRegFaceInfoCallback();
    }

    public void regHandDetectCallback(int[] handFlags, @NonNull VEHandDetectCallback callback) {
        mRecorder.regHandDetectCallback(handFlags, callback);
    }

    public void unregHandDetecCallback() {
        mRecorder.unRegHandDetectCallback();
    }

    public void registerCherEffectParamCallback(@NonNull VECherEffectParamCallback callback) {
        mRecorder.registerCherEffectParamCallback(callback);
    }

    public void recoverCherEffect(@NonNull VECherEffectParam param) {
        mRecorder.recoverCherEffect(param);
    }

    public void addLandMarkDetectListener(@NonNull VELandMarkDetectListener listener) {
        mRecorder.addLandMarkDetectListener(listener);
    }

    public void removeLandMarkDetectListener(@NonNull VELandMarkDetectListener listener) {
        mRecorder.removeLandMarkDetectListener(listener);
    }

    public void clearLandMarkDetectListener() {
        mRecorder.clearLandMarkDetectListener();
    }

    public float getCameraFps() {
        return mRecorder.getCameraFps();
    }

    public void setDetectInterval(int detectInterval) {
        mRecorder.setDetectInterval(detectInterval);
    }

    @Deprecated
    public void changeVideoOutputSize(int targetW, int targetH) {
        mRecorder.changeVideoOutputSize(targetW, targetH);
    }

    public void updateRotation(float rotation, float posX, float posY) {
        mRecorder.updateRotation(rotation, posX, posY);
    }

    public void setBackground(int red, int green, int blue, int alpha) {
        mRecorder.setBackground(red, green, blue, alpha);
    }

    public void setCommonCallback(final VECommonCallback callback) {
        mRecorder.setCommonCallback(callback);
    }

    public void setOnErrorListener(VECommonCallback callback) {
        mRecorder.setOnErrorListener(callback);
    }

    public void setOnInfoListener(VECommonCallback callback) {
        mRecorder.setOnInfoListener(callback);
    }

    public int loadDraft(VERecordDraft draft) {
        return mRecorder.loadDraft(draft);
    }

    /**
     * length and params are forwarded independently and are not checked against each other.
     */
    public void setSafeArea(int length, VESafeAreaParams[] params) {
        mRecorder.setSafeArea(length, params);
    }

    public void changeCamera(VECameraSettings.CAMERA_FACING_ID id) {
        mRecorder.changeCamera(id);
    }

    public VECameraSettings.CAMERA_FACING_ID getCameraFacing() {
        return mRecorder.getCameraFacing();
    }

    public void setFrameEffectCallback(final VEFrameEffectCallback callback) {
        mRecorder.setFrameEffectCallback(callback);
    }

    /**
     * Renders the bitmap without recycling it and with no result callback.
     */
    public void renderFrame(final Bitmap bitmap, int width, int height) {
        mRecorder.renderFrame(bitmap, width, height, false, null);
    }

    /**
     * The rotation and recycle arguments are not forwarded. Only the frame, its size and the
     * render callback reach the recorder.
     */
    public void renderFrame(final VEFrame frame, final int frameWidth, final int frameHeight, final VERotation rotation,
            final boolean recycle, final VEFrameRenderCallback veFrameRenderCallback) {
        mRecorder.renderFrame(frame, frameWidth, frameHeight, veFrameRenderCallback);
    }

    public void renderFrame(final Bitmap bitmap, int frameWidth, int frameHeight, final boolean recycle,
            final VEFrameRenderCallback veFrameRenderCallback) {
        mRecorder.renderFrame(bitmap, frameWidth, frameHeight, recycle, veFrameRenderCallback);
    }

    public void renderFrame(VEFrame frame, VEGetFrameSettings veGetFrameSettings) {
        mRecorder.renderFrame(frame, veGetFrameSettings);
    }

    public void renderFrame(final String path) {
        mRecorder.renderFrame(path);
    }

    public VEFrame getFrameByConfig(FrameConfig config) {
        return mRecorder.getFrameByConfig(config);
    }

    public void setEffectBgmEnable(boolean combine) {
        mRecorder.setEffectBgmEnable(combine);
    }

    public boolean setEffectAudioManagerCallback(VERecorder.AudioManagerCallback callback) {
        return mRecorder.setEffectAudioManagerCallback(callback);
    }

    public void enableEffect(boolean enable){
        mRecorder.enableEffect(enable);
    }

    public IEffect getEffect() {
        return mRecorder.getEffect();
    }

    public long getEffectHandler() {
        return mRecorder.getEffectHandler();
    }

    /**
     * Maps Surface rotation constants to degrees. Any other value, including ROTATION_0, becomes
     * 0. For example, ROTATION_270 becomes 270.
     */
    public void setDeviceRotation(int rotation) {
        int myDeviceRotation = 0;
        if (rotation == Surface.ROTATION_90) {
            myDeviceRotation = 90;
        } else if (rotation == Surface.ROTATION_180) {
            myDeviceRotation = 180;
        } else if (rotation == Surface.ROTATION_270) {
            myDeviceRotation = 270;
        }
        mRecorder.setDeviceRotation(myDeviceRotation);
    }

    public void setDeviceRotation(float[] m) {
        mRecorder.setDeviceRotation(m);
    }

    public void setDeviceRotation(float[] m, double timestamp) {
        mRecorder.setDeviceRotation(m, timestamp);
    }

    public int animateImagesToPreview(final @NonNull List<String> effectPaths, final List<VEFrame> targetPositions) {
        return mRecorder.animateImagesToPreview(effectPaths, targetPositions);
    }

    /**
     * A null targetPositions is rejected with -100 and an error log. An empty string is allowed
     * and, as the log text says, cancels.
     */
    public int animateImageToPreview(final @NonNull String effectPaths, final @NonNull String targetPositions) {
        if (targetPositions == null) {
            VELogUtil.e(TAG,
                    "Illegal argument. imagePath can't be null. Consider using empty string to cancel.");
            return -100;
        }

        return mRecorder.animateImageToPreview(effectPaths, targetPositions);
    }

    /**
     * Logs only the last path segment of each filter, for example "/data/filters/warm" becomes
     * "warm", and an empty or null path becomes an empty string. The ratio is forwarded without
     * clamping.
     */
    public void setFilter(final String firstFilterPath, final String secondFilterPath, final float ratio) {
        VEKeyValue paramKv = new VEKeyValue();
        String filterStringGaryLeft = !TextUtils.isEmpty(firstFilterPath) ? firstFilterPath.split(File.separator).length > 0 ? firstFilterPath.split(File.separator)[firstFilterPath.split(File.separator).length - 1]:"" :"";
        String filterStringGaryRigth = !TextUtils.isEmpty(secondFilterPath) ? secondFilterPath.split(File.separator).length > 0 ? secondFilterPath.split(File.separator)[secondFilterPath.split(File.separator).length - 1]: "": "";
        paramKv.add("iesve_verecorder_set_filter_slide_left_id", filterStringGaryLeft).add("iesve_verecorder_set_filter_slide_right_id", filterStringGaryRigth).add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_set_filter_slide", 1, paramKv);
        mRecorder.setFilter(firstFilterPath, secondFilterPath, ratio);
    }

    /**
     * Returns -1.0 for a null or empty path without asking the recorder.
     */
    public float getFilterIntensity(String filterPath) {
        if (TextUtils.isEmpty(filterPath)) {
            return -1.0f;
        }
        return mRecorder.getFilterIntensity(filterPath);
    }

    public ITEVideoController getVideoController() {
        return mRecorder.getVideoController();
    }

    public IVERecorderModelControl getRecorderModelControl() {
        return mRecorder.getRecorderModelControl();
    }

    public IVERecorderPrePlayControl getRecorderPrePlayControl() {
        return mRecorder.getRecorderPrePlayControl();
    }

    public MediaRecordPresenter getInternalRecorder() {
        return mRecorder.getInternalRecorder();
    }

    public int setComposerResourcePath(@NonNull String path) {
        return  mRecorder.setComposerResourcePath(path);
    }
    /**
     * Java's remainder keeps the sign of the dividend, so 450 becomes 90 while -90 stays -90.
     * Negative rotations are not folded into 0 to 359.
     */
    public void setPreviewRotation(int rotation) {
        int normalizeRotation = rotation % 360;
        mRecorder.setPreviewRotation(normalizeRotation);
    }

    /**
     * Sends the enum ordinal, so the VEMirrorMode order is the wire value.
     */
    public void setCaptureMirror(VEMirrorMode mode) {
        mRecorder.setCaptureMirror(mode.ordinal());
    }

    public void setCaptureMirror(boolean mirror) {
        mRecorder.setCaptureMirror(mirror);
    }
    public void setCaptureResize(boolean resizeWake, @NonNull int[] resizeDims, @NonNull int[] doubleViewDims) {
        mRecorder.setCaptureResize(resizeWake, resizeDims, doubleViewDims);
    }

    public void setAudioConsumer(VEAudioCaptureListener audioConsumer) {
        mRecorder.setAudioConsumer(audioConsumer);
    }

    public VEAudioCaptureListener getAudioConsumer() {
        return mRecorder.getAudioConsumer();
    }
    public void addAudioConsumer(VEAudioCaptureListener listener) {
        mRecorder.addAudioConsumer(listener);
    }
    public void removeAudioConsumer(VEAudioCaptureListener listener) {
        mRecorder.removeAudioConsumer(listener);
    }

    public void addDataSource(VEDataSource dataSource) {
        mRecorder.addDataSource(dataSource);
    }

    public void enableRecordBGMToMp4(final boolean enable) {
        mRecorder.enableRecordBGMToMp4(enable);
    }

    public void enableVolumeDetect(final boolean enable) {
        mRecorder.enableVolumeDetect(enable);
    }
    public void enableFirstFrameBypassEffectFrame(boolean bypassSlam) {
        mRecorder.enableFirstFrameBypassEffectFrame(bypassSlam);
    }

    public void enableTimestampCallback(boolean enable) {
        mRecorder.enableTimestampCallback(enable);
    }

    public int setEnableEarBack(final boolean enable) {
        return mRecorder.setEnableEarBack(enable);
    }

    public int setEnableLoudness(boolean enable, int index) {
        return mRecorder.setEnableLoudness(enable, index);
    }
    public void enableAudioPlayerFromVE(boolean enable) {
        mRecorder.enableAudioPlayerFromVE(enable);
    }

    public void enableAudio(boolean enable){
        mRecorder.enableAudio(enable);
    }

    /**
     * Uses a null Cert, like the no-argument start and stop audio recorder methods.
     */
    public void enableAudioRecorder(boolean enable) {
        VELogUtil.i(TAG, "enableAudioRecorder: " + enable);
        enableAudioRecorder(enable, null);
    }

    public void enableAudioRecorder(boolean enable, Cert cert) {
        mRecorder.enableAudioRecorder(enable, cert);
    }

    public void startAudioRecorder() {
        startAudioRecorder(null);
    }

    public void startAudioRecorder(Cert cert) {
        mRecorder.startAudioRecorder(cert);
    }

    public void stopAudioRecorder() {
        stopAudioRecorder(null);
    }

    public void stopAudioRecorder(Cert cert) {
        mRecorder.stopAudioRecorder(cert);
    }

    public void setAudioRecordStateCallback(VEListener.VEAudioRecordStateCallback callback) {
        mRecorder.setAudioRecordStateCallback(callback);
    }

    public void setAudioRecorderStateListener(VEListener.VEAudioRecorderStateListener listener) {
        mRecorder.setAudioRecorderStateListener(listener);
    }

    public void setAudioVolumeDetectCallback(VEListener.VEAudioRecordVolumeCallback callback) {
        mRecorder.setAudioRecordVolumeDetectCallback(callback);
    }

    public float[] getAECSuggestVolume() {
        return mRecorder.getAECSuggestVolume();
    }

    public void setAudioDevice(boolean isOpenSles) {
        mRecorder.setAudioDevice(isOpenSles);
    }

    public void useAudioGraphOutput(final boolean enable, boolean repeat, boolean useAndroidAec, boolean pauseRecord) {
        mRecorder.useAudioGraphOutput(enable, repeat,useAndroidAec, pauseRecord);
    }

    public void useMusic(boolean use) {
        mRecorder.useMusic(use);
    }

    public void setMusicNodes(String musicNodes) {
        mRecorder.setMusicNodes(musicNodes);
    }

    public void setOnFrameAvailableListenerExt(final OnFrameAvailableListenerExt listener) {
        mRecorder.setOnFrameAvailableListenerExt(listener);
    }

    /**
     * Adapts the deprecated listener into the Ext form. Passing null clears the Ext listener. The
     * config asks for RGBA8 frames and copies shouldFrameRendered from the wrapped listener each
     * time config() is called.
     */
    @Deprecated
    public void setOnFrameAvailableListener(final OnFrameAvailableListenerNew listener) {

        setOnFrameAvailableListenerExt(listener == null ? null : new OnFrameAvailableListenerExt() {
            @Override
            public Config config() {
                Config config = new Config();
                config.format = VEFrame.ETEPixelFormat.TEPixFmt_OpenGL_RGBA8;
                config.shouldFrameRendered = (listener != null && listener.shouldFrameRendered());
                return config;
            }

            @Override
            public void OnFrameAvailable(VEFrame frame) {
                if (listener == null) {
                    return;
                }

                // Only RGBA8 frames carry a texture. Any other or null frame is delivered as a
                // null context with texture 0 and zero size and times, so the listener is still
                // called once per frame.
                if (frame != null && frame.getFormat() == VEFrame.ETEPixelFormat.TEPixFmt_OpenGL_RGBA8) {
                    VEFrame.TextureFrame textureFrame = (VEFrame.TextureFrame)frame.getFrame();
                    // The segment frame time is read from the recorder at delivery time and falls
                    // back to 0 when the recorder is gone.
                    listener.OnFrameAvailable(textureFrame.getContext(), textureFrame.getTexID(), OnFrameAvailableListenerNew.FORMAT_TEXTURE_2D,
                            frame.getWidth(), frame.getHeight(), frame.getTimeStamp(),
                            mRecorder != null ? mRecorder.getSegmentFrameTimeUS() : 0);
                } else {
                    listener.OnFrameAvailable(null, 0, OnFrameAvailableListenerNew.FORMAT_TEXTURE_2D, 0, 0, 0, 0);
                }
            }
        });
    }

    /**
     * Same adapter as the OnFrameAvailableListenerNew overload, without the segment time argument.
     */
    @Deprecated
    public void setOnFrameAvailableListener(final OnFrameAvailableListener listener) {

        setOnFrameAvailableListenerExt(listener == null ? null : new OnFrameAvailableListenerExt() {
            @Override
            public Config config() {
                Config config = new Config();
                config.format = VEFrame.ETEPixelFormat.TEPixFmt_OpenGL_RGBA8;
                config.shouldFrameRendered = (listener != null && listener.shouldFrameRendered());
                return config;
            }

            @Override
            public void OnFrameAvailable(VEFrame frame) {
                if (listener == null) {
                    return;
                }

                if (frame != null && frame.getFormat() == VEFrame.ETEPixelFormat.TEPixFmt_OpenGL_RGBA8) {
                    VEFrame.TextureFrame textureFrame = (VEFrame.TextureFrame)frame.getFrame();
                    listener.OnFrameAvailable(textureFrame.getContext(), textureFrame.getTexID(), OnFrameAvailableListener.FORMAT_TEXTURE_2D,
                            frame.getWidth(), frame.getHeight(), frame.getTimeStamp());
                } else {
                    listener.OnFrameAvailable(null, 0, OnFrameAvailableListener.FORMAT_TEXTURE_2D, 0, 0, 0);
                }
            }
        });
    }

    public void setOnPictureTakenProxyListener(OnPictureTakenProxyListener listener) {
        mRecorder.setOnPictureTakenProxyListener(listener);
    }

    public void setOnPreviewDataCallbackListener(OnPreviewDataCallbackListener listener) {
        VELogUtil.i(TAG, "setOnPreviewDataCallbackListener " + listener);
        mRecorder.setOnPreviewDataCallbackListener(listener);
    }


    /**
     * Values outside 0 to 0.25 are ignored silently with no error code. For example, 0.3 leaves
     * the padding as it was.
     */
    public void setPaddingBottomInRatio34(float bottom) {
        if (bottom<0 || bottom>.25f) {
            return;
        }

        mRecorder.setPaddingBottomInRatio34(bottom);
    }

    /**
     * Uses the same 0 to 0.25 range as setPaddingBottomInRatio34 and likewise drops values outside
     * it.
     */
    public void chooseAreaFromRatio34(float centerPosInRatio34) {
        if (centerPosInRatio34<0 || centerPosInRatio34>.25f) {
            return;
        }

        mRecorder.chooseAreaFromRatio34(centerPosInRatio34);
    }

    public void changeCamera() {
        mRecorder.changeCamera();
    }

    public boolean isSupportedExposureCompensation() {
        return mRecorder.isSupportedExposureCompensation();
    }

    public TECameraBase.ExposureCompensationInfo getCameraECInfo() {
        return mRecorder.getCameraECInfo();
    }

    public void setExposureCompensation(final int value) {
        mRecorder.setExposureCompensation(value);
    }

    public void downExposureCompensation() {
        mRecorder.downExposureCompensation();
    }

    public void upExposureCompensation() {
        mRecorder.upExposureCompensation();
    }

    /**
     * Forwards to the recorder's switchTorch.
     */
    public void setTorch(boolean enable) {
        mRecorder.switchTorch(enable);
    }

    public void switchFlashMode(VECameraSettings.CAMERA_FLASH_MODE mode) {
        mRecorder.switchFlashMode(mode);
    }

    public void setCameraClose(boolean close) {
        mRecorder.setCameraClose(close);
    }

    @Deprecated
    public void setCameraFirstFrameOptimize(boolean optimize) {
        mRecorder.setCameraFirstFrameOptimize(optimize);
    }

    /**
     * Wraps the legacy listener into the Ext form so that open success and failure still reach it.
     * onError and onInfo are accepted and dropped. Null clears the listener.
     */
    @Deprecated
    public void setCameraStateListener(final VEListener.VECameraStateListener listener) {
        if (listener == null) {
            mRecorder.setCameraStateListener(null);
            return;
        }
        mRecorder.setCameraStateListener(new VEListener.VECameraStateExtListener() {
            @Override
            public void cameraOpenFailed(int cameraType) {
                if (listener != null) {
                    listener.cameraOpenFailed(cameraType);
                }
            }

            @Override
            public void cameraOpenSuccess() {
                if (listener != null) {
                    listener.cameraOpenSuccess();
                }
            }

            @Override
            public void onError(int ret, String msg) {
            }

            @Override
            public void onInfo(int infoType, int ext, String msg) {
            }
        });
    }

    public void setCameraStateListener(VEListener.VECameraStateExtListener listener) {
        mRecorder.setCameraStateListener(listener);
    }

    public ICameraCapture getCurrentCameraCapture() {
        return mRecorder.getCurrentCameraCapture();
    }

    public void attachCameraSettings(@NonNull VECameraSettings cameraSettings) {
        mRecorder.attachCameraSettings(cameraSettings);
    }

    public void startMediaRecord(@NonNull String outputPath, @NonNull ICameraCapture cameraCapture) {
        mRecorder.startMediaRecord(outputPath, cameraCapture);
    }

    @RequiresApi(api = 18)
    public void stopMediaRecord(ICameraCapture cameraCapture) {
        mRecorder.stopMediaRecord(cameraCapture);
    }

    public void pauseMediaRecord() {
        mRecorder.pauseMediaRecord();
    }

    public void resumeMediaRecord() {
        mRecorder.resumeMediaRecord();
    }

    public int seekTrack(int trackType, int index, long time) {
        return mRecorder.seekTrack(trackType, index, time);
    }

    /**
     * Concatenates onto track 0 with empty output paths and the default sample rate of -1.
     */
    public String[] concat() throws VEException {
        return concat(0, "", "");
    }

    public String[] concat(int trackIndex, @NonNull String outputVideoPath,
                           @NonNull String outputAudioPath) throws VEException {
        return concat(trackIndex, outputVideoPath, outputAudioPath, -1);
    }

    /**
     * Builds fresh concat paths from the resource manager and deletes any old files there before
     * asking the recorder to concat. A negative result throws VEException with that code. The
     * returned pair is the video path and the audio path actually used.
     */
    public String[] concat(int trackIndex, @NonNull String videoOutputPath,
                           @NonNull String audioOutputPath, int outputAudioSampleRate)
            throws VEException {
        // Path generation can throw VEException, as concatAsync shows. Here that exception
        // propagates to the caller.
        mResManager.genConcatSegmentVideoPath();
        mResManager.genConcatSegmentAudioPath();
        String videoPath = mResManager.getConcatSegmentVideoPath();
        String audioPath = mResManager.getConcatSegmentAudioPath();
        VEFileUtils.deleteFile(videoPath);
        VEFileUtils.deleteFile(audioPath);

        // In DUET mode the duet audio path replaces the generated audio path when the recorder has
        // one, and that path is also what is returned.
        String audioData = audioPath;
        if (getCurRecordMode() == VERecordMode.DUET) {
            String duetAudioPath = mRecorder.getDuetAudioPath();
            if (duetAudioPath != null) {
                audioData = duetAudioPath;
            }
        } else if (getCurRecordMode() == VERecordMode.REACTION) {
        }

        int result = mRecorder.concat(videoPath, audioData, trackIndex, videoOutputPath,
                audioOutputPath, outputAudioSampleRate);

        if (result < 0) {
            throw new VEException(result, "concat failed: " + result);
        }


        return new String[]{videoPath, audioData};
    }

    public void concatAsync(VEListener.VEConcatListener callback) {
        concatAsync(0, "", "", callback);
    }

    public void concatAsync(int trackIndex, @NonNull String videoOutputPath,
                            @NonNull String audioOutputPath, VEListener.VEConcatListener callback) {
        concatAsync(trackIndex, videoOutputPath, audioOutputPath, callback, -1);
    }

    /**
     * Asynchronous concat that keeps the previous concat output as a backup. When path generation
     * fails, the callback gets -108 with empty paths and nothing else happens.
     */
    public void concatAsync(int trackIndex, @NonNull String videoOutputPath,
                            @NonNull String audioOutputPath, final VEListener.VEConcatListener callback,
                            int outputAudioSampleRate) {
        try {
            mResManager.genConcatSegmentVideoPath();
            mResManager.genConcatSegmentAudioPath();
        } catch (VEException e) {
            TELogUtils.e(TAG, "No need to concat because: " + e.getMsgDes());
            if (callback != null) {
                callback.onDone(-108, "", "");
            }
            return;
        }

        final String videoPath = mResManager.getConcatSegmentVideoPath();
        final String audioPath = mResManager.getConcatSegmentAudioPath();
        // Existing outputs are moved to ".tmp" copies, and stale copies are deleted first so the
        // rename does not meet an existing file.
        final String videoCpyPath = videoPath + ".tmp";
        final String audioCpyPath = audioPath + ".tmp";
        VEFileUtils.deleteFile(videoCpyPath);
        VEFileUtils.deleteFile(audioCpyPath);
        VEFileUtils.renameFile(videoPath, videoCpyPath);
        VEFileUtils.renameFile(audioPath, audioCpyPath);
        if (getCurRecordMode() == VERecordMode.DUET) {
        } else if (getCurRecordMode() == VERecordMode.REACTION) {
        }
        mRecorder.concatAsync(videoPath, audioPath, trackIndex, videoOutputPath, audioOutputPath,
                new VEListener.VECallListener() {
                    @Override
                    public void onDone(int result) {
                        // If no new video file appeared but a backup exists, the old video is
                        // moved back. The audio backup is restored only inside this branch, so the
                        // two files are always restored as a pair.
                        if (!VEFileUtils.exists(videoPath)
                                && VEFileUtils.exists(videoCpyPath)) {
                            VEFileUtils.renameFile(videoCpyPath, videoPath);
                            if (!VEFileUtils.exists(audioPath)
                                    && VEFileUtils.exists(audioCpyPath)) {
                                VEFileUtils.renameFile(audioCpyPath, audioPath);
                            }
                            TELogUtils.i(TAG, "Concat failed. Restore concat file.");
                        }
                        // The callback always receives the generated paths, whether they now hold
                        // new output or the restored backup.
                        if (callback != null) {
                            callback.onDone(result, videoPath, audioPath);
                        }
                    }
                }, outputAudioSampleRate);
    }

    public VERecordMode getCurRecordMode() {
        return mRecorder.getCurRecordMode();
    }

    public void changeRecordMode(VERecordMode recordMode) {
        mRecorder.changeRecordMode(recordMode);
    }

    public void clearAllFrags() throws VEException {
        mRecorder.clearAllFrags();
    }

    public void deleteLastFrag() throws VEException {
        mRecorder.deleteLastFrag();
    }

    public void deleteLastFrag(VEListener.VECallListener callListener) {
        mRecorder.deleteLastFrag(callListener);
    }


    /**
     * Clamps ratio to 0 to 1 before forwarding and logging: 1.3 becomes 1.0 and -0.2 becomes 0.0.
     * The log records only the last segment of filterId.
     */
    public int setFilterNew(String filterId, float ratio) {
        VEKeyValue paramKv = new VEKeyValue();
        String filterString = !TextUtils.isEmpty(filterId) ? filterId.split(File.separator).length > 0 ? filterId.split(File.separator)[filterId.split(File.separator).length - 1]:"" :"";
        float mergeValue = Math.min(1.0f, Math.max(ratio, 0.0f));
        if (mergeValue < 0) {
            mergeValue = -1;
        }
        paramKv.add("iesve_verecorder_set_filter_click_idfilter_id", filterString).add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_set_filter_click", 1, paramKv);
        int ret = mRecorder.setFilterNew(filterId, mergeValue);
        try {
            JSONObject jo = new JSONObject();
            jo.put("filterId", filterString);
            jo.put("intensity", String.valueOf(mergeValue));
            jo.put("tag", "setFilterNew");
            jo.put("resultCode", ret);
            ApplogUtils.onEvent("vesdk_event_recorder_single_filter", jo, "behavior");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The one-argument form passes intensity 0 with restart true, and the two-argument form passes
     * restart false. Both share the private method's clamping and logging.
     */
    public int setFilter(String filterId) {
        return setFilter(filterId, 0.0f, true);
    }

    public int setFilter(String filterId, float intensity) {
        return setFilter(filterId, intensity, false);
    }

    /**
     * Intensity is clamped to 0 to 1 just as in setFilterNew, so 2.0 is sent as 1.0. The logged
     * filterId is the last path segment.
     */
    private int setFilter(String filterId, float intensity, boolean restart) {
        VEKeyValue paramKv = new VEKeyValue();

        String filterString = !TextUtils.isEmpty(filterId) ? (filterId.split(File.separator).length > 0 ? filterId.split(File.separator)[filterId.split(File.separator).length - 1]:"") :"";

        float mergeValue = Math.min(1.0f, Math.max(intensity, 0.0f));
        paramKv.add("iesve_verecorder_set_filter_click_idfilter_id", filterString).add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_set_filter_click", 1, paramKv);

        int ret = mRecorder.setFilter(filterId, mergeValue, restart);
        try {
            JSONObject jo = new JSONObject();
            jo.put("filterId", filterString);
            jo.put("intensity", String.valueOf(mergeValue));
            jo.put("tag", "setFilter");
            jo.put("resultCode", ret);
            ApplogUtils.onEvent("vesdk_event_recorder_single_filter", jo, "behavior");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Caps both intensities at 1 and turns any negative value into -1, keeping values in range.
     * For example 1.5 becomes 1.0, -0.3 becomes -1 and 0.4 stays 0.4. ratio is passed on
     * unchanged.
     */
    public void setFilterNew(String filterFirst, String filterSecond, float ratio, float intensityFirst, float intensitySecond) {
        VEKeyValue paramKv = new VEKeyValue();
        String filterStringGaryLeft = !TextUtils.isEmpty(filterFirst) ? filterFirst.split(File.separator).length > 0 ? filterFirst.split(File.separator)[filterFirst.split(File.separator).length - 1]:"" :"";
        String filterStringGaryRigth = !TextUtils.isEmpty(filterSecond) ? filterSecond.split(File.separator).length > 0 ? filterSecond.split(File.separator)[filterSecond.split(File.separator).length - 1]: "": "";
        float mergeValue = intensityFirst ;
        float rawRatio = intensitySecond;
        if (mergeValue > 1.0f) {
            mergeValue = 1.0f;
        } else if (mergeValue < 0){
            mergeValue = -1;
        }
        if (rawRatio > 1.0f) {
            rawRatio = 1.0f;
        } else if (rawRatio < 0){
            rawRatio = -1;
        }

        paramKv.add("iesve_verecorder_set_filter_slide_left_id", filterStringGaryLeft).add("iesve_verecorder_set_filter_slide_right_id", filterStringGaryRigth).add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_set_filter_slide", 1, paramKv);

        mRecorder.setFilterNew(filterFirst, filterSecond, ratio, mergeValue,rawRatio);
    }

    public void setImageExposure(float value) {
        mRecorder.setImageExposure(value);
    }


    public void enableDuetMicRecord(boolean enable) {
        mRecorder.enableDuetMicRecord(enable);
    }

    /**
     * The settings are forwarded first. The log record is then parsed from
     * duetSettings.toString(), so if that text is not JSON the event is skipped and the exception
     * is only printed.
     */
    public void initDuet(VEDuetSettings duetSettings) {
        mRecorder.initDuet(duetSettings);
        try {
            JSONObject jo = new JSONObject(duetSettings.toString());
            ApplogUtils.onEvent("vesdk_event_recorder_init_duet", jo, "behavior");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setEnableDuetV2(boolean enable) {
        mRecorder.setEnableDuetV2(enable);
    }

    public void setSwapDuetRegion(boolean swap) {
        mRecorder.setSwapDuetRegion(swap);
    }

    public void setDuetVideoCompleteCallback(Runnable runnable) {
        mRecorder.setDuetVideoCompleteCallback(runnable);
    }

    public void enableGetPropTrack(boolean enable) {
        mRecorder.enableGetPropTrack(enable);
    }

    public boolean isSupportWideAngle(VECameraSettings.CAMERA_TYPE cameraType) {
        return mRecorder.isSupportWideAngle(cameraType);
    }

    public void changeDuetVideo(String duetVideoPath, String duetAudioPath) {
        mRecorder.changeDuetVideo(duetVideoPath, duetAudioPath);
    }

    public void setPreviewDuetVideoPaused(boolean paused) {
        mRecorder.setPreviewDuetVideoPaused(paused);
    }

    public boolean previewDuetVideo() {
        return mRecorder.previewDuetVideo();
    }

    public void setAudioCaptureListener(VEAudioCaptureListener audioCaptureListener) {
        mRecorder.setAudioCaptureListener(audioCaptureListener);
    }

    /**
     * Records the enable flag in TEEditorInfo under the adaptive-sharpen key for every processTag,
     * then forwards both values.
     */
    public void enableLensProcess(int processTag, boolean enable) {

        TEEditorInfo.addInfo("te_lens_adaptive_sharpen", enable ? 1L : 0L);

        mRecorder.enableLensProcess(processTag, enable);
    }

    /**
     * Prepares lens parameters by algorithm flag before forwarding. Flags 15, 21, 24, 27 and 28
     * expect the matching VE*Params subclass, and a wrong subclass throws ClassCastException at
     * the cast. Every other flag is forwarded as given.
     */
    public void setLensParams(VEBaseRecorderLensParams lensParams, VERecorderLensCallback lensCallback) {
        int algorithmFlag = lensParams.algorithmFlag;
        if (algorithmFlag == 21) {
            final VETaintSceneDetectParams taintSceneDetectParams = (VETaintSceneDetectParams) lensParams;
            // Flag 21 needs a model first. Without a download interface the call returns with no
            // callback. Otherwise the model is fetched asynchronously, and only a successful
            // download sets modelPath and forwards. A download error is logged and lensCallback is
            // never called.
            VEModelDownload.IModelDownload modelDownload = mModelDownload;
            if (modelDownload == null) {
                return;
            }
            modelDownload.downloadModel("lens_taint_scene_detect", "TaintSceneDetectModel",
                    new VEModelDownload.VEModelDownloadCallback() {
                        @Override
                        public void onError(String msg) {
                            VELogUtil.e(TAG, "get model path failure!");
                        }

                        @Override
                        public void onSuccess(String modelPath) {
                            taintSceneDetectParams.modelPath = modelPath;
                            mRecorder.setLensParams(taintSceneDetectParams, lensCallback);
                        }
                    });
        } else if (algorithmFlag == 24) {
            // For flag 24, each sharpen field is overwritten from VEConfigCenter only when the key
            // exists and holds the expected boxed type (Float or Integer). Otherwise the caller's
            // value is kept.
            VEAdaptiveSharpenParams sharpenParams = (VEAdaptiveSharpenParams) lensParams;
            VEConfigCenter.ValuePkt amountValue = VEConfigCenter.getInstance().getValue("ve_asf_amount");
            if (amountValue != null && amountValue.getValue() != null && amountValue.getValue() instanceof Float) {
                sharpenParams.amount = (Float) amountValue.getValue();
            }
            VEConfigCenter.ValuePkt overRatioValue = VEConfigCenter.getInstance().getValue("ve_asf_over_ratio");
            if (overRatioValue != null && overRatioValue.getValue() != null && overRatioValue.getValue() instanceof Float) {
                sharpenParams.overRatio = (Float) overRatioValue.getValue();
            }
            VEConfigCenter.ValuePkt powerLevelValue = VEConfigCenter.getInstance().getValue("ve_asf_gpu_power_level");
            if (powerLevelValue != null && powerLevelValue.getValue() != null && powerLevelValue.getValue() instanceof Integer) {
                sharpenParams.powerLevelPara = (Integer) powerLevelValue.getValue();
                VELogUtil.i(TAG, "powerLevelPara: " + powerLevelValue.getValue());
            }
            VEConfigCenter.ValuePkt initDelayValue = VEConfigCenter.getInstance().getValue("ve_asf_init_delay_frame_cnt");
            if (initDelayValue != null && initDelayValue.getValue() != null && initDelayValue.getValue() instanceof Integer) {
                sharpenParams.initDelayFrameCnt = (Integer) initDelayValue.getValue();
                VELogUtil.i(TAG, "initDelayFrameCnt: " + initDelayValue.getValue());
            }
            VEConfigCenter.ValuePkt processDelayValue = VEConfigCenter.getInstance().getValue("ve_asf_process_delay_frame_cnt");
            if (processDelayValue != null && processDelayValue.getValue() != null && processDelayValue.getValue() instanceof Integer) {
                sharpenParams.processDelayFrameCnt = (Integer) processDelayValue.getValue();
            }
            mRecorder.setLensParams(lensParams, lensCallback);
        } else if (algorithmFlag == 15 || algorithmFlag == 27) {
            VELumaDetectParams lumaDetectParams = (VELumaDetectParams) lensParams;
            mRecorder.setLensParams(lumaDetectParams, lensCallback);
        } else if (algorithmFlag == 28) {
            VEOneKeyProcessParams oneKeyProcessParams = (VEOneKeyProcessParams) lensParams;
            mRecorder.setLensParams(oneKeyProcessParams, lensCallback);
        } else {
            mRecorder.setLensParams(lensParams, lensCallback);
        }
    }

    /**
     * Always returns 0. The interface is only stored here and is used on the next setLensParams
     * call with flag 21.
     */
    public int setModelDownloadInterface(@NonNull VEModelDownload.IModelDownload modelDownload) {
        mModelDownload = modelDownload;
        return 0;
    }

    public VEAudioCaptureSettings getSuggestionSettingsForKaraoke() {
        return mRecorder.getSuggestionSettingsForKaraoke();
    }

    public VEAudioCapture getAudioCapture() {
        return mRecorder.getAudioCapture();
    }

    /**
     * Mutates the caller's param: rotation is reduced with Java's remainder, so 400 becomes 40 and
     * negative values keep their sign.
     */
    public void setWaterMark(@NonNull VEWatermarkParam param) {
        param.rotation  = param.rotation % 360;
        mRecorder.setWaterMark(param);
    }

    public void enableWaterMark(boolean enable) {
        mRecorder.enableWaterMark(enable);
    }

    public void clearDisplayColor(int red, int green, int blue, int alpha) {
        mRecorder.clearDisplayColor(red, green, blue, alpha);
    }

    public VERenderView getRenderView() {
        return mRecorder.getRenderView();
    }

    public VERecorderResManager getResManager() {
        return mResManager;
    }

    /**
     * The stored manager is swapped only when the recorder accepts it with 0, so on failure both
     * sides keep the old manager.
     */
    public int resetResManager(VERecorderResManager resManager) {
        int result = mRecorder.changeResManager(resManager);
        if (result == 0) {
            mResManager = resManager;
        }
        return result;
    }

    public VEMapBufferInfo getIntermediatePathFromEffect() {
        VELogUtil.i(TAG, "get intermediate path from effect");
        return mRecorder.getMapBuffer();
    }

    public void enableEffectAmazing(boolean enabled) {
        mRecorder.enableEffectAmazing(enabled);
    }
    public void setMockPreviewSettings(Bitmap bitmap, int framePerSecond, int cycleDuration) {
        mRecorder.setMockPreviewSettings(bitmap, framePerSecond, cycleDuration);
    }

    public void changeVideoEncodeSettings(VEVideoEncodeSettings videoEncodeSettings) {
        mRecorder.changeVideoEncodeSettings(videoEncodeSettings);
    }

    public void attachCameraCapture(ICameraCapture cameraCapture) {
        mRecorder.attachCameraCapture(cameraCapture);
    }

    public ICameraCapture detachCameraCapture() {
        return mRecorder.detachCameraCapture();
    }

    public void setBgmMute(boolean mute) {
        mRecorder.setBgmMute(mute);
    }

    public void stopFollowShowRender(boolean preventRender) {
        mRecorder.stopFollowShowRender(preventRender);
    }

    public void setVoiceActivityDetection(VEListener.VEVoiceActivityDetectionCallback callback) {
        mRecorder.setVoiceActivityDetectCallback(callback);
    }


    public void setVolume(VEVolumeParam param) {
        mRecorder.setVolume(param);
    }

    public void setExternalFaceMakeupOpacity(final String effectPath, float lipStick,
            float blusher) {
        VELogUtil.i(TAG, "setExternalFaceMakeupOpacity: path " + effectPath + ", male " + lipStick
                + ", female " + blusher);
        mRecorder.setExternalFaceMakeupOpacity(effectPath, lipStick, blusher);
    }


    public void setReactionBorderParam(int color, int borderThickness) {
        mRecorder.setReactionBorderParam(color, borderThickness);
    }

    public boolean setReactionMaskImagePath(String maskImagePath, boolean isCircle) {
        return mRecorder.setReactionMaskImagePath(maskImagePath, isCircle);
    }

    public void setReactPosMarginInVideoRecordPixel(int left, int top, int right, int bottom) {
        mRecorder.setReactPosMarginInVideoRecordPixel(left, top, right, bottom);
    }

    public void setSwapReactionRegion(boolean swap) {
        mRecorder.setSwapReactionRegion(swap);
    }

    public void initReact(VEReactSettings reactSettings) {
        mRecorder.initReact(reactSettings);
    }

    public boolean posInReactionRegion(int x, int y) {
        return mRecorder.posInReactionRegion(x, y);
    }

    public int[] getReactRegionInViewPixel() {
        return mRecorder.getReactRegionInViewPixel();
    }

    public int[] getReactRegionInRecordVideoPixel() {
        return mRecorder.getReactRegionInRecordVideoPixel();
    }

    public float rotateReactionWindow(float degree) {
        return mRecorder.rotateReactionWindow(degree);
    }

    public float getReactionWindowRotation() {
        return mRecorder.getReactionWindowRotation();
    }

    public int[] scaleReactionWindow(float factor) {
        return mRecorder.scaleReactionWindow(factor);
    }

    public int[] getReactionPosMarginInViewPixel() {
        return mRecorder.getReactionPosMarginInViewPixel();
    }

    public int[] updateReactionRegion(int left, int top, int right, int bottom, float degree) {
        return mRecorder.updateReactionRegion(left, top, right, bottom, degree);


    }

    /**
     * Rejects a non-positive width or height by throwing IllegalArgumentException, not with an
     * error code.
     */
    public boolean getSmallWindowSnapshot(int width, int height,
                                          VESmallWindowSnapshotListener listener) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("invalid width or height...");
        }
        return mRecorder.getSmallWindowSnapshot(width, height, listener);
    }

    public float getPreviewDropFps() {
        return mRecorder.getPreviewDropFps();
    }

    public float getPreviewRenderFps() {
        return mRecorder.getPreviewRenderFps();
    }

    public float getRecordWriteFps() {
        return mRecorder.getRecordWriteFps();
    }

    public int updateTrack(int type, int index, VETrackParams trackParams) {
        return mRecorder.updateTrack(type, index, trackParams);
    }

    public int removeTrack(int type, int index) {
        return mRecorder.removeTrack(type, index);
    }

    public int deleteFrag(int index) {
        return mRecorder.deleteFrag(index);
    }

    public int addTrack(int type, VETrackParams trackParams) {
        return mRecorder.addTrack(type, trackParams);
    }

    public int alignTo(int type, int index, int alignType, int alignIndex) {
        return mRecorder.alignTo(type, index, alignType, alignIndex);
    }

    public int bindStreamToClip(IStreamClient streamClient, VETrackParams trackParams, VEClipParam clipParam) {
        return mRecorder.bindStreamToClip(streamClient, trackParams, clipParam);
    }

    public void unBindStreamFromClip(IStreamClient streamClient, VETrackParams trackParams) {
        mRecorder.unBindStreamFromClip(streamClient, trackParams);
    }

    public void updateVideoDecodeChainByTimeline() {
        mRecorder.updateVideoDecodeChainByTimeline();
    }

    /**
     * Same as the three-argument form with enableSoundTouch false.
     */
    public int startPlayTrack(int type, int index) {
        return mRecorder.startPlayTrack(type, index, false);
    }

    public int startPlayTrack(int type, int index, boolean enableSoundTouch) {
        return mRecorder.startPlayTrack(type, index, enableSoundTouch);
    }

    public int pausePlayTrack(int type, int index) {
        return mRecorder.pausePlayTrack(type, index);
    }

    public int setLandscape(int type, int index, int landscape) {
        return mRecorder.setLandscape(type, index, landscape);
    }

    public int startPrePlay(VEPrePlayParams prePlayParams) {
        return mRecorder.startPrePlay(prePlayParams);
    }

    public int pausePrePlay() {
        return mRecorder.pausePrePlay();
    }

    /**
     * Defaults to asynchronous stop parameters built with setSync(false).
     */
    public int stopPrePlay(VEListener.VECallListener callListener) {
        return stopPrePlay(callListener, new VEPrePlayStopParams.Builder().setSync(false).build());
    }

    public int stopPrePlay(VEListener.VECallListener callListener, VEPrePlayStopParams stopParams) {
        return mRecorder.stopPrePlay(callListener, stopParams);
    }

    public long getPrePlayTimeStamp() {
        return mRecorder.getPrePlayTimeStamp();
    }

    public void notifyFollowShotSurfaceChanged(int width, int height, int previewRadio,
                                               boolean first) {
        mRecorder.notifyFollowShotSurfaceChanged(width, height, previewRadio, first);
    }

    public int setFollowShotSurface(Surface surface) {
        return mRecorder.startFollowingShotPreview(surface);
    }

    public void setFollowShotDisplayDegree(int degree) {
        mRecorder.setFollowShotDisplayDegree(degree);
    }

    public void setFollowingShotWindowsBackground(int red, int green, int blue, int alpha) {
        if (red < 0 || red > 255 || green < 0 || green > 255 || blue < 0 || blue > 255 || alpha < 0 || alpha > 255) {
            VELogUtil.e(TAG, "setFollowingShotWindowsBackground invalid param.");
        }
        mRecorder.setFollowingShotWindowsBackground(red, green, blue, alpha);
    }

    /**
     * The following deprecated following-shot and display methods do nothing and report 0 or do
     * nothing at all, so callers get success without any effect.
     */
    @Deprecated
    public int initFollowingShot(String effectPath, String audioPath) {
        return 0;
    }

    @Deprecated
    public int initFollowingShot( String effectPath,  String audioPath, String noEncodeAudioPath, String noEncodeVideoPath) {
        return 0;
    }

    @Deprecated
    public void openFollowingShotWindow() {

    }

    @Deprecated
    public void closeFollowingShotWindow() {

    }

    @Deprecated
    public long getAECDelayTimeInMS() {
        return 0;
    }

    @Deprecated
    public int clearDisplay(int status) {
        return 0;
    }

    @Deprecated
    public int setFollowingShotWindowStatus(int status) {
        return 0;
    }

    @Deprecated
    public int setFollowingShotWindowLocation(int x, int y, int width, int height) {
        return 0;
    }

    /**
     * Still live. capture(VECaptureRequest) uses this rectangle to decide whether a frame-preview
     * capture is possible and, as elements 2 and 3, its default width and height.
     */
    @Deprecated
    public @Nullable
    int[] getPreviewRenderRect() {
        return mRecorder.getPreviewRenderRect();
    }

    public int tryRestore(final String segmentPath, int frameWidth, int frameHeight, int srcWidth,
                          int srcHeight) {
        return mRecorder.tryRestore(segmentPath, frameWidth, frameHeight, srcWidth, srcHeight);
    }

    public int tryRestore( List<VETimeSpeedModel> timeSpeedModelList,final String inputPath, int previewWidth, int previewHeight) {
        return mRecorder.tryRestore(timeSpeedModelList, inputPath, previewWidth, previewHeight);
    }

    public void tryRestoreAsync( List<VETimeSpeedModel> timeSpeedModelList, final String inputPath, int previewWidth, int previewHeight, final VEListener.VECallListener callListener) {
        mRecorder.tryRestoreAsync(timeSpeedModelList, inputPath, previewWidth, previewHeight, callListener);
    }


    public void handleEffectAudio(boolean enable,long mode) {
        mRecorder.handleEffectAudio(enable, mode);
    }

    public void handleEffectAudioPlay(boolean enable) {
        mRecorder.handleEffectAudioPlay(enable);
    }

    public void pauseEffectAudio(boolean pause) {
        mRecorder.pauseEffectAudio(pause);
    }

    @Deprecated
    public void pauseSlamAudio(boolean pause) {
        pauseEffectAudio(pause);
    }

    public int updateClipsTimelineParam(int type,int index ,Map<Integer, VEClipTimelineParam> params) {
        return mRecorder.updateClipsTimelineParam(type, index, params);
    }

    public int initFollowingShotWindow(String comPosPath, long enableRotation, long enableOpacity) {
        return mRecorder.initFollowingShotWindow(comPosPath, enableRotation, enableOpacity);
    }

    public void setEffectSlamEnable(final boolean enable) {
        mRecorder.setEffectSlamEnable(enable);
    }


    public int processTouchEvent(float x, float y) {
        return mRecorder.processTouchEvent(x, y);
    }

    /**
     * Forwards only when the pointer carries an event and the count is not negative. Otherwise it
     * returns false without touching the recorder.
     */
    public boolean processTouchEvent(@NonNull VETouchPointer pointer, int pointerCount) {
        if (pointer.getEvent() != null && pointerCount >= 0) {
            return mRecorder.processTouchEvent(pointer, pointerCount);
        }
        return false;
    }

    public boolean isGestureRegistered(@NonNull VEGestureEvent gestureEvent) {
        return mRecorder.isGestureRegistered(gestureEvent);
    }

    public boolean suspendGestureRecognizer(@NonNull VEGestureEvent gestureEvent, boolean suspend) {
        return mRecorder.suspendGestureRecognizer(gestureEvent, suspend);
    }

    public int slamProcessPanEvent(float x, float y, float deltaX, float deltaY, float pixelScalar) {
        return mRecorder.slamProcessPanEvent(x, y, deltaX, deltaY, pixelScalar);
    }

    public int slamNotifyHideKeyBoard(final boolean isHide) {
        return mRecorder.slamNotifyHideKeyBoard(isHide);
    }

    public int slamSetInputText(final String contents, final int position, final int handlerFlag, final String extra) {
        return mRecorder.slamSetInputText(contents, position, handlerFlag, extra);
    }

    public int slamProcessDoubleClickEvent(float x, float y) {
        return mRecorder.slamProcessDoubleClickEvent(x, y);
    }

    public int slamGetTextLimitCount(final OnARTextCallback textCallback) {
        return mRecorder.slamGetTextLimitCount(textCallback);
    }


    public int slamSetLanguage(final String language) {
        return mRecorder.slamSetLanguage(language);
    }

    public int slamGetTextParagraphContent(final OnARTextCallback textCallback) {
        return mRecorder.slamGetTextParagraphContent(textCallback);
    }

    public int slamProcessIngestGra(double x, double y, double z, double f) {
        return mRecorder.slamProcessIngestGra(x, y, z, f);
    }

    public int slamProcessIngestAcc(double x, double y, double z, double f) {
        return mRecorder.slamProcessIngestAcc(x, y, z, f);
    }

    public int slamProcessIngestGyr(double x, double y, double z, double f) {
        return mRecorder.slamProcessIngestGyr(x, y, z, f);
    }

    public int slamProcessIngestOri(double[] arr, double f) {
        return mRecorder.slamProcessIngestOri(arr, f);
    }

    public int slamProcessScaleEvent(float x, float y) {
        return mRecorder.slamProcessScaleEvent(x, y);
    }

    public int slamProcessRotationEvent(float x, float y) {
        return mRecorder.slamProcessRotationEvent(x, y);
    }

    /**
     * Kept for compatibility. It goes through the two-float processTouchEvent.
     */
    @Deprecated
    public int slamProcessTouchEvent(float x, float y) {
        return processTouchEvent(x, y);
    }

    public boolean swapMainAndPipRenderTarget(boolean enable) {
        return mRecorder.swapMainAndPipRenderTarget(enable);
    }

    public boolean addPipRenderTarget(@NonNull Surface surface, int w, int h, final @NonNull Bitmap bitmap, boolean setAsMain) {
        return mRecorder.addPipRenderTarget(surface, w, h, bitmap, setAsMain);
    }


    public void setForceAlgorithmEnableCount(int count) {
        mRecorder.setForceAlgorithmEnableCount(count);
    }

    public void setForceAlgorithmExecuteCount(int count) {
        mRecorder.setForceAlgorithmExecuteCount(count);
    }

    public void regEffectAlgorithmCallback(@NonNull VEEffectAlgorithmCallback callback) {
        mRecorder.regEffectAlgorithmCallback(callback);
    }

    /**
     * A negative size returns -100. A non-zero recorder result is logged as an error and returned
     * unchanged.
     */
    public int setEffectMaxMemoryCache(int maxMemoryCache) {
        VELogUtil.w(TAG, "setEffectMaxMemoryCache size:" + maxMemoryCache);
        if (maxMemoryCache < 0) {
            return -100;
        }
        int result = mRecorder.setEffectMaxMemoryCache(maxMemoryCache);
        if (result != 0) {
            TextHelper.errorConcatVe("setEffectMaxMemoryCache failed, ret = ", result, TAG);
        }
        return result;
    }

    public void setAlgorithmChangeMsgEnable(final int register_type, final boolean enable) {
        mRecorder.setAlgorithmChangeMsgEnable(register_type, enable);
    }

    /**
     * Sends the key's integer value rather than the enum itself.
     */
    public void updateAlgorithmRuntimeParam(@NonNull VEAlgorithmRuntimeParamKey key, float value) {
        mRecorder.updateAlgorithmRuntimeParam(key.getValue(), value);
    }


    public void unregEffectAlgorithmCallback() {
        mRecorder.unregEffectAlgorithmCallback();
    }

    public int setAlgorithmPreConfig(final int key, final int value) {
        return mRecorder.setAlgorithmPreConfig(key, value);
    }

    public void regSceneDetectCallback(final VESceneDetectCallback listener) {
        mRecorder.regSceneDetectCallback(listener);
    }

    public void unregSceneDetectCallback() {
        mRecorder.unregSceneDetectCallback();
    }

    public void addSlamDetectListener(VESlamDetectListener listener) {
        mRecorder.addSlamDetectListener(listener);
    }

    /**
     * The deprecated form drops flipHorizontal, layoutHorizontal and fontDir and forwards the
     * remaining four flags.
     */
    @Deprecated
    public int slamDeviceConfig(boolean flipHorizontal, int layoutHorizontal, boolean renderSlamPreview, boolean enableSensor, boolean needFirstFrameTexture, boolean forceReload, String fontDir) {
        return slamDeviceConfig(renderSlamPreview, enableSensor, needFirstFrameTexture, forceReload);
    }

    public int slamDeviceConfig(boolean renderSlamPreview, boolean enableSensor,
                                 boolean needFirstFrameTexture, boolean forceReload) {
        return mRecorder.slamDeviceConfig(renderSlamPreview, enableSensor, needFirstFrameTexture, forceReload);
    }

    public int slamProcessTouchEventByType(final int type, final float x0, final float y0, final int flipHorizontal) {
        return mRecorder.slamProcessTouchEventByType(type, x0, y0, flipHorizontal);
    }

    /**
     * Registers the callback through the recorder's slamGetTextBitmap.
     */
    public int slamSetTextBitmapCallback(final OnARTextBitmapCallback textCallback) {
        return mRecorder.slamGetTextBitmap(textCallback);
    }

    public void removeSlamDetectListener(VESlamDetectListener listener) {
        mRecorder.removeSlamDetectListener(listener);
    }

    public void chooseSlamFace(int faceIndex) {
        mRecorder.chooseSlamFace(faceIndex);
    }

    public int getSlamFaceCount() {
        return mRecorder.getSlamFaceCount();
    }

    public int setSlamFace(Bitmap bitmap) {
        return mRecorder.setSlamFace(bitmap);
    }

    public void enableRecordFlip(boolean leftOrRight) {
        mRecorder.enableRecordFlip(leftOrRight);
    }

    public void setCustomVideoBg(String rgbaPath, String maskPath, final String vol_file) {
        mRecorder.setCustomVideoBg(rgbaPath, maskPath, vol_file);
    }

    public void setCustomVideoBg(String rgbaPath, String maskPath) {
        mRecorder.setCustomVideoBg(rgbaPath, maskPath);
    }

    public void setVideoBgSpeed(double speed) {
        mRecorder.setVideoBgSpeed(speed);
    }

    /**
     * Same as setEnableAEC(enable, null), so no config string is passed.
     */
    public int setEnableAEC(final boolean enable) {
        return setEnableAEC(enable, null);
    }


    public void enablePBO(boolean bo) {
        mRecorder.enablePBO(bo);
    }
    public int setEnableAEC(final boolean enable, final String config) {
        return mRecorder.setEnableAEC(enable, config);
    }
    public void setVolume(float s, float s1) {
        mRecorder.setVolume(s, s1);
    }

    public int init(@Nullable final ICameraCapture camera,
            @NonNull VEVideoEncodeSettings videoEncodeSettings,
            @NonNull VEAudioEncodeSettings audioEncodeSettings,
            @NonNull VEPreviewSettings previewSettings) {
        return init(camera, videoEncodeSettings, audioEncodeSettings, previewSettings, false);
    }
    /**
     * Wraps init in a trace section that is closed in finally, so every exit path, including
     * exceptions, ends it.
     */
    public int init(@Nullable final ICameraCapture camera,
            @NonNull VEVideoEncodeSettings videoEncodeSettings,
            @NonNull VEAudioEncodeSettings audioEncodeSettings,
            @NonNull VEPreviewSettings previewSettings, @NonNull boolean forPreload) {
        VETraceUtils.beginSection("VERecorder-init");
        String workSpace = mResManager.getSegmentDirPath();
        // Unlike the other init overloads, the environment lookup is outside the try, so a missing
        // environment is not converted into VEException here.
        String detectModelPath = mVERuntime.getEnv().getDetectModelsDir();
        try {
            return mRecorder.init(camera,
                    videoEncodeSettings, audioEncodeSettings, previewSettings, workSpace, detectModelPath, forPreload);
        } catch (NullPointerException e) {
            // This overload has no throws clause, so VEException must be an unchecked exception
            // for this throw to compile.
            throw new VEException(-1, "init failed: VESDK need to be init: " + Log.getStackTraceString(e));
        } finally {
            VETraceUtils.endSection();
        }
    }

    /**
     * Wraps the caller's callback so that only errors are logged, with the requested width and
     * height and the error code. Every callback is forwarded only when the caller's callback is
     * not null.
     */
    public void capture(int width, int height, int degree, boolean needPreviewAfterCapture,
            boolean preventRenderAfterRender, @Nullable ILightSoftCallback lightSoftCallback,
            IBitmapCaptureCallback captureCallback) {
        IBitmapCaptureCallback captureCallbackWrapper = new IBitmapCaptureCallback() {
            @Override
            public void onImageRenderPending(int imageWidth, int imageHeight) {
                if (captureCallback != null) {
                    captureCallback.onImageRenderPending(imageWidth, imageHeight);
                }
            }

            @Override
            public void onImageError(int state, int code) {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("width", width);
                    jo.put("height", height);
                    jo.put("tag", "capture");
                    jo.put("resultCode", code);
                    ApplogUtils.onEvent("vesdk_event_recorder_shot_screen", jo, "behavior");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (captureCallback != null) {
                    captureCallback.onImageError(state, code);
                }
            }

            @Override
            public void onImageRenderSuccess(Bitmap bitmap, VEFrame frame) {
                if (captureCallback != null) {
                    captureCallback.onImageRenderSuccess(bitmap, frame);
                }
            }

            @Override
            public void onShutter(int imageWidth, int imageHeight) {
                if (captureCallback != null) {
                    captureCallback.onShutter(imageWidth, imageHeight);
                }
            }
        };
        mRecorder.capture(width, height, degree, needPreviewAfterCapture, preventRenderAfterRender,
                lightSoftCallback, captureCallbackWrapper);
    }

    /**
     * Goes straight to the recorder without the logging wrapper.
     */
    public void capture(int degree, boolean needPreviewAfterCapture, boolean preventRenderAfterRender,
            @Nullable ILightSoftCallback lightSoftCallback, IBitmapCaptureCallback captureCallback) {
        mRecorder.capture(degree, needPreviewAfterCapture, preventRenderAfterRender, lightSoftCallback,
                captureCallback);
    }

    /**
     * Routes a capture request to either a rendered screen shot or a camera capture. The
     * frame-preview path is taken when frame source 0 has the capture stream disabled and shot
     * screen usable, or when the request forces it. Frame source 0 otherwise uses night enhance or
     * camera capture, and frame source 1 uses the proxy listener or a plain shot screen.
     */
    public void capture(@NonNull final VECaptureRequest request) {
        boolean enableCaptureStream = TextHelper.getVeConfigBoolean("ve_enable_camera_capture_stream", true);
        ICameraCapture currentCameraCapture = getCurrentCameraCapture();
        boolean canUseShotScreen;
        // With a camera attached, shot screen is usable only with flash off or torch, and never
        // with a night-enhance config, with YUV buffer capture enabled, or with a picture proxy
        // listener. Without a camera it is always usable.
        if (currentCameraCapture != null) {
            VECameraSettings.CAMERA_FLASH_MODE flashMode = currentCameraCapture.getFlashMode();
            canUseShotScreen = flashMode == VECameraSettings.CAMERA_FLASH_MODE.CAMERA_FLASH_OFF
                    || flashMode == VECameraSettings.CAMERA_FLASH_MODE.CAMERA_FLASH_TORCH;
            if (request.getNightEnhanceConfig() != null) {
                canUseShotScreen = false;
            }
            if (TextHelper.getVeConfigBoolean("ve_enable_yuv_buffer_capture", false)) {
                canUseShotScreen = false;
            }
            if (mRecorder.getPictureTakenProxyListener() != null) {
                canUseShotScreen = false;
            }
        } else {
            canUseShotScreen = true;
        }
        // Frame preview also needs either the capture stream or a preview render rectangle. When
        // the stream is disabled, the first branch below therefore runs only if a preview
        // rectangle exists or the request forces it.
        boolean useFramePreview = (enableCaptureStream || mRecorder.getPreviewRenderRect() != null) && canUseShotScreen;
        if (request.getFrameSource() == 0 && !enableCaptureStream && useFramePreview
                || request.isForceUseFramePreviewSource()) {
            int imageWidth = request.getImageWidth();
            int imageHeight = request.getImageHeight();
            // A zero or negative requested size falls back to the preview render rectangle's width
            // and height. If neither exists, the size stays non-positive and the request ends in
            // ERR_CODE_PIC_FAILED.
            if (imageWidth <= 0 || imageHeight <= 0) {
                int[] previewRenderRect = mRecorder.getPreviewRenderRect();
                VESize pictureSize = null;
                if (currentCameraCapture != null) {
                    pictureSize = currentCameraCapture.getPictureSize();
                }
                if (previewRenderRect != null) {
                    VELogUtil.i(TAG, "previewRenderRect: " + Arrays.toString(previewRenderRect));
                    imageWidth = previewRenderRect[2];
                    imageHeight = previewRenderRect[3];
                    if (pictureSize != null && pictureSize.width > imageWidth) {
                        // Scale up to the picture size, at most twice the preview width.
                        int scaledWidth = pictureSize.height;
                        if (scaledWidth < imageWidth) {
                            scaledWidth = imageWidth;
                        } else if (scaledWidth / 2 > imageWidth) {
                            scaledWidth = imageWidth * 2;
                        }
                        // Worked case: preview rectangle 720x1280 and picture 4000x3000. Since
                        // 4000 > 720, the scaled width starts at 3000. 3000/2 = 1500 > 720, so it
                        // is capped to 1440, and the height becomes 1440*1280/720 = 2560. The
                        // integer division in the cap test rounds down.
                        imageHeight = (int) (scaledWidth * 1.0f * imageHeight / imageWidth);
                        imageWidth = scaledWidth;
                    }
                }
            }
            VELogUtil.w(TAG, "disable camera capture stream...w: " + imageWidth + ", h: " + imageHeight);
            if (imageWidth > 0 && imageHeight > 0) {
                // A value of 1 means the camera-failure fallback enabled beautify detection. It is
                // switched to 2 for this shot, and the field is reset to -1 so the next capture
                // does not repeat the switch.
                if (mFaceBeautifyDetectIndex == 1) {
                    enableFaceBeautifyDetect(2);
                    mFaceBeautifyDetectIndex = -1;
                }
                // The request is marked as a frame-preview capture before the shot, so the request
                // object reflects the source that was actually used.
                request.setFrameSource(1);
                final int finalWidth = imageWidth;
                final int finalHeight = imageHeight;
                shotScreen(imageWidth, imageHeight, request.isNeedEffectRender(), new IBitmapShotScreenCallback() {
                    @Override
                    public void onShotScreen(Bitmap bitmap, int state) {
                        IBitmapCaptureCallback bitmapCaptureCallback = request.getBitmapCaptureCallback();
                        if (bitmapCaptureCallback != null) {
                            // Success maps to the full capture sequence: shutter with the computed
                            // size, pending with the bitmap's real size, then success with no
                            // frame. A null bitmap or a negative state becomes a STATE_RENDER
                            // error carrying that state.
                            if (bitmap != null && state >= 0) {
                                bitmapCaptureCallback.onShutter(finalWidth, finalHeight);
                                bitmapCaptureCallback.onImageRenderPending(bitmap.getWidth(), bitmap.getHeight());
                                bitmapCaptureCallback.onImageRenderSuccess(bitmap, null);
                            } else {
                                bitmapCaptureCallback.onImageError(IBitmapCaptureCallback.STATE_RENDER, state);
                            }
                        }
                    }
                }, request.isNeedOriginPic(), request.getVeFrameShotScreenCallback(), false,
                        request.isEnableUpscaleShot());
                return;
            }
            IBitmapCaptureCallback bitmapCaptureCallback = request.getBitmapCaptureCallback();
            if (bitmapCaptureCallback != null) {
                bitmapCaptureCallback.onImageError(IBitmapCaptureCallback.STATE_CAMERA,
                        IBitmapCaptureCallback.ERR_CODE_PIC_FAILED);
            }
            return;
        }
        if (request.getFrameSource() == 0) {
            if (request.getNightEnhanceConfig() != null) {
                mRecorder.captureNightEnhance(request.getNightEnhanceConfig(), request.getBitmapCaptureCallback());
            } else {
                // Camera capture goes through the four-argument capture with a wrapper that can
                // retry when the camera fails.
                final IBitmapCaptureCallback captureCallback = request.getBitmapCaptureCallback();
                final boolean shotScreenAfterCaptureFailed = request.isEnableShotScreenAfterCaptureFailed();
                capture(request.getImageDegree(), request.isNeedPreviewAfterCapture(),
                        request.isPreventRenderAfterRender(), request.getLightSoftCallback(),
                        new IBitmapCaptureCallback() {
                            @Override
                            public void onImageRenderPending(int width, int height) {
                                if (captureCallback != null) {
                                    captureCallback.onImageRenderPending(width, height);
                                }
                            }

                            @Override
                            public void onImageError(int state, int code) {
                                // On a camera failure with fallback enabled, the retry enables
                                // beautify detection 1, clears the size so it is derived from the
                                // preview rectangle, and forces the frame-preview source. The
                                // retry always takes the first branch, which returns on every
                                // path, so it cannot recurse again. The caller never sees the
                                // camera error in this case.
                                if (state == IBitmapCaptureCallback.STATE_CAMERA && shotScreenAfterCaptureFailed) {
                                    VELogUtil.w(TAG, "camera capture failed, use shot screen...");
                                    enableFaceBeautifyDetect(1);
                                    request.setImageWidth(0);
                                    request.setImageHeight(0);
                                    request.setForceUseFramePreviewSource(true);
                                    capture(request);
                                } else if (captureCallback != null) {
                                    captureCallback.onImageError(state, code);
                                }
                            }

                            @Override
                            public void onImageRenderSuccess(Bitmap bitmap, VEFrame frame) {
                                if (captureCallback != null) {
                                    captureCallback.onImageRenderSuccess(bitmap, frame);
                                }
                            }

                            @Override
                            public void onShutter(int width, int height) {
                                if (captureCallback != null) {
                                    captureCallback.onShutter(width, height);
                                }
                            }
                        });
            }
            return;
        }
        if (request.getFrameSource() == 1) {
            // With a proxy listener, the proxy's bitmap is rendered with recycle set. Success
            // reaches the shot callback with state 0, and a non-zero render state is reported with
            // a null bitmap.
            OnPictureTakenProxyListener pictureTakenProxyListener = mRecorder.getPictureTakenProxyListener();
            if (pictureTakenProxyListener != null) {
                ImageFrame imageFrame = pictureTakenProxyListener.proxy(request.getImageWidth(), request.getImageHeight());
                final IBitmapShotScreenCallback shotScreenCallback = request.getBitmapShotScreenCallback();
                renderFrame(imageFrame.bitmap, 0, 0, true, new VEFrameRenderCallback() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        if (shotScreenCallback != null) {
                            shotScreenCallback.onShotScreen(bitmap, 0);
                        }
                    }

                    @Override
                    public void onState(int state) {
                        if (shotScreenCallback != null && state != 0) {
                            shotScreenCallback.onShotScreen(null, state);
                        }
                    }
                });
            } else {
                shotScreen(request.getImageWidth(), request.getImageHeight(), request.isNeedEffectRender(),
                        request.getBitmapShotScreenCallback(), request.isNeedOriginPic(),
                        request.getVeFrameShotScreenCallback(), false, request.isEnableUpscaleShot());
            }
        }
    }

    /**
     * Reads a preview frame. When a get-frame callback is set, a wrapper is prepared that records
     * timing and result perf metrics and a behaviour log, then calls the original callback and
     * finally the info callback. A request with an origin-frame callback goes to
     * getPreviewFrameWithOrigin instead.
     */
    public int getPreviewFrame(final VEGetFrameSettings settings) {
        final long getPreviewFrameStartTime = System.currentTimeMillis();
        VEGetFrameSettings.Builder builder = new VEGetFrameSettings.Builder(settings);
        final VEGetFrameSettings.IGetFrameCallback originalListener = settings.getGetFrameCallback();
        if (originalListener != null) {
            builder.setGetFrameCallback(new VEGetFrameSettings.IGetFrameCallback() {
                @Override
                public void onResult(int[] data, int width, int height) {
                    VEGetFrameSettings.VEGetFrameType getFrameType = settings.getGetFrameType();
                    VEGetFrameSettings.VEGetFrameType normalType = VEGetFrameSettings.VEGetFrameType.NORMAL_GET_FRAME_MODE;
                    // Shot time is recorded only for normal and HD frame modes. The effect perf
                    // key depends on whether the effect type is NO_EFFECT, and the value logged is
                    // the effect type's ordinal.
                    if (getFrameType.equals(normalType)
                            || settings.getGetFrameType().equals(VEGetFrameSettings.VEGetFrameType.HD_GET_FRAME_MODE)) {
                        TEMonitor.perfLong(0, "te_record_shot_screen_time",
                                System.currentTimeMillis() - getPreviewFrameStartTime);
                    }
                    TEMonitor.perfLong(0,
                            settings.getEffectType().equals(VEGetFrameSettings.VEGetFrameEffectType.NO_EFFECT)
                                    ? "te_record_shot_screen_without_effect_ret" : "te_record_shot_screen_with_effect_ret",
                            settings.getEffectType().ordinal());
                    try {
                        JSONObject jo = new JSONObject();
                        if (settings.getTargetResolution() != null) {
                            jo.put("width", settings.getTargetResolution().width);
                            jo.put("height", settings.getTargetResolution().height);
                        }
                        if (settings.getGetFrameType().equals(normalType) || settings.getGetFrameType()
                                .equals(VEGetFrameSettings.VEGetFrameType.HD_GET_FRAME_MODE)) {
                            jo.put("tag", "shotScreen");
                            ApplogUtils.onEvent("vesdk_event_recorder_shot_screen", jo, "behavior");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The info map holds ordinals and the time from the start of the call to the
                    // callback in milliseconds. It is passed after the original listener has run.
                    HashMap<String, String> info = new HashMap<>();
                    info.put("capture_mode", String.valueOf(settings.getGetFrameType().ordinal()));
                    info.put("enable_effect", String.valueOf(settings.getEffectType().ordinal()));
                    info.put("camera_photo_size", String.valueOf(settings.getTargetResolution()));
                    info.put("total_cost", String.valueOf(System.currentTimeMillis() - getPreviewFrameStartTime));
                    if (originalListener != null) {
                        originalListener.onResult(data, width, height);
                    }
                    if (settings.getGetFrameOnInfoCallback() != null) {
                        settings.getGetFrameOnInfoCallback().onInfo(info);
                    }
                }

                @Override
                public void onResult(VEFrame frame, int ret) {
                    if (originalListener != null) {
                        originalListener.onResult(frame, ret);
                    }
                }
            });
        }
        if (settings.getGetOriginFrameCallback() != null) {
            return mRecorder.getPreviewFrameWithOrigin(settings);
        }
        return mRecorder.getPreviewFrame(settings);
    }

    /**
     * The wrapper records shot time only for picture taking, records the state under an effect or
     * no-effect key, and logs a take-picture or shot-screen event, all before calling
     * screenCallback. screenCallback is used without a null check. needOriginPic is sent as false.
     */
    public void shotScreen(String filePath, final int width, final int height, boolean needPreview,
            final boolean needEffect, Bitmap.CompressFormat format, final IShotScreenCallback screenCallback,
            final boolean isTakePicture) {
        TEEditorInfo.addInfo("ve_use_camera", 1L);
        final long shotScreenStartTime = System.currentTimeMillis();
        IShotScreenCallback screenCallbackWrapper = new IShotScreenCallback() {
            @Override
            public void onShotScreen(int state) {
                if (isTakePicture) {
                    TEMonitor.perfLong(0, "te_record_shot_screen_time",
                            System.currentTimeMillis() - shotScreenStartTime);
                }
                TEMonitor.perfLong(0,
                        needEffect ? "te_record_shot_screen_with_effect_ret"
                                : "te_record_shot_screen_without_effect_ret", state);
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("width", width);
                    jo.put("height", height);
                    if (isTakePicture) {
                        jo.put("tag", "takePicture");
                        ApplogUtils.onEvent("vesdk_event_recorder_take_picture", jo, "behavior");
                    } else {
                        jo.put("tag", "shotScreen");
                        ApplogUtils.onEvent("vesdk_event_recorder_shot_screen", jo, "behavior");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                screenCallback.onShotScreen(state);
            }
        };
        mRecorder.shotScreen(filePath, width, height, needPreview, needEffect, format, screenCallbackWrapper, false);
    }

    /**
     * Same wrapper as the overload above, but needOriginPic is forwarded and no camera-use editor
     * info is recorded.
     */
    public void shotScreen(String filePath, final int width, final int height, boolean needPreview,
            final boolean needEffect, Bitmap.CompressFormat format, final IShotScreenCallback screenCallback,
            boolean needOriginPic, final boolean isTakePicture) {
        final long shotScreenStartTime = System.currentTimeMillis();
        IShotScreenCallback screenCallbackWrapper = new IShotScreenCallback() {
            @Override
            public void onShotScreen(int state) {
                if (isTakePicture) {
                    TEMonitor.perfLong(0, "te_record_shot_screen_time",
                            System.currentTimeMillis() - shotScreenStartTime);
                }
                TEMonitor.perfLong(0,
                        needEffect ? "te_record_shot_screen_with_effect_ret"
                                : "te_record_shot_screen_without_effect_ret", state);
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("width", width);
                    jo.put("height", height);
                    if (isTakePicture) {
                        jo.put("tag", "takePicture");
                        ApplogUtils.onEvent("vesdk_event_recorder_take_picture", jo, "behavior");
                    } else {
                        jo.put("tag", "shotScreen");
                        ApplogUtils.onEvent("vesdk_event_recorder_shot_screen", jo, "behavior");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                screenCallback.onShotScreen(state);
            }
        };
        mRecorder.shotScreen(filePath, width, height, needPreview, needEffect, format, screenCallbackWrapper,
                needOriginPic);
    }

    /**
     * Logs the request at call time, not on completion, and forwards the callback without a
     * wrapper.
     */
    public void shotScreen(int outputWidth, int outputHeight, boolean needEffectRendered, boolean needOriginPic,
            IBitmapShotScreenCallback callback, boolean isTakePicture) {
        new VEKeyValue();
        try {
            JSONObject jo = new JSONObject();
            jo.put("width", outputWidth);
            jo.put("height", outputHeight);
            if (isTakePicture) {
                jo.put("tag", "takePicture");
                ApplogUtils.onEvent("vesdk_event_recorder_take_picture", jo, "behavior");
            } else {
                jo.put("tag", "shotScreen");
                ApplogUtils.onEvent("vesdk_event_recorder_shot_screen", jo, "behavior");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRecorder.shotScreen(outputWidth, outputHeight, needEffectRendered, needOriginPic, callback);
    }

    /**
     * Defaults enableUpscaleShot to true.
     */
    public void shotScreen(final int outputWidth, final int outputHeight, boolean needEffectRendered,
                           IBitmapShotScreenCallback bitmapCallback, boolean needOriginPic,
                           IVEFrameShotScreenCallback callback, final boolean forceUseFramePreviewSource) {
        shotScreen(outputWidth, outputHeight, needEffectRendered, bitmapCallback, needOriginPic, callback,
                forceUseFramePreviewSource, true);
    }

    /**
     * forceUseFramePreviewSource picks which event is logged, take-picture or shot-screen. The
     * recorder call receives enableUpscaleShot, and the callbacks are passed without a wrapper.
     */
    public void shotScreen(final int outputWidth,final int outputHeight,boolean needEffectRendered,
                           IBitmapShotScreenCallback bitmapCallback, boolean needOriginPic,
                           IVEFrameShotScreenCallback callback,
                           final boolean forceUseFramePreviewSource, final boolean enableUpscaleShot) {

        try {
            JSONObject jo = new JSONObject();
            jo.put("width", outputWidth);
            jo.put("height", outputHeight);
            if (forceUseFramePreviewSource) {
                jo.put("tag", "takePicture");
                ApplogUtils.onEvent("vesdk_event_recorder_take_picture", jo, "behavior");
            } else {
                jo.put("tag", "shotScreen");
                ApplogUtils.onEvent("vesdk_event_recorder_shot_screen", jo, "behavior");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mRecorder.shotScreen(outputWidth, outputHeight, needEffectRendered, bitmapCallback, needOriginPic, callback, enableUpscaleShot);
    }

    /**
     * Prepares wrappers for both the state callback and the bitmap callback. Each records perf
     * metrics and a behaviour log, then calls the original and after it the info callback, whose
     * map includes the error code. A wrapper is made only for callbacks that are present.
     */
    public void shotScreen(final VEShotScreenSettings settings) {
        final long shotScreenStartTime = System.currentTimeMillis();
        TEEditorInfo.addInfo("ve_use_camera", 1L);
        VEShotScreenSettings.Builder builder = new VEShotScreenSettings.Builder(settings);
        final IShotScreenCallback originalListener = settings.getScreenCallback();
        if (originalListener != null) {
            builder.setShotScreenCallback(new IShotScreenCallback() {
                @Override
                public void onShotScreen(int state) {
                    if (settings.isTakePicture()) {
                        TEMonitor.perfLong(0, "te_record_shot_screen_time",
                                System.currentTimeMillis() - shotScreenStartTime);
                    }
                    TEMonitor.perfLong(0,
                            settings.isNeedEffect() ? "te_record_shot_screen_with_effect_ret"
                                    : "te_record_shot_screen_without_effect_ret", state);
                    try {
                        JSONObject jo = new JSONObject();
                        if (settings.getTargetResolution() != null) {
                            jo.put("width", settings.getTargetResolution().width);
                            jo.put("height", settings.getTargetResolution().height);
                        }
                        if (settings.isTakePicture()) {
                            jo.put("tag", "takePicture");
                            ApplogUtils.onEvent("vesdk_event_recorder_take_picture", jo, "behavior");
                        } else {
                            jo.put("tag", "shotScreen");
                            ApplogUtils.onEvent("vesdk_event_recorder_shot_screen", jo, "behavior");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HashMap<String, String> info = new HashMap<>();
                    info.put("capture_mode", String.valueOf(settings.isTakePicture()));
                    info.put("enable_effect", String.valueOf(settings.isNeedEffect()));
                    info.put("camera_photo_size", String.valueOf(settings.getTargetResolution()));
                    info.put("total_cost", String.valueOf(System.currentTimeMillis() - shotScreenStartTime));
                    info.put("error_code", String.valueOf(state));
                    if (originalListener != null) {
                        originalListener.onShotScreen(state);
                    }
                    if (settings.getOnInfoCallback() != null) {
                        settings.getOnInfoCallback().onInfo(info);
                    }
                }
            });
        }
        final IBitmapShotScreenCallback bitmapOriginalListener = settings.getBitmapCallback();
        if (bitmapOriginalListener != null) {
            builder.setBitmapCallback(new IBitmapShotScreenCallback() {
                @Override
                public void onShotScreen(Bitmap bitmap, int state) {
                    if (settings.isTakePicture()) {
                        TEMonitor.perfLong(0, "te_record_shot_screen_time",
                                System.currentTimeMillis() - shotScreenStartTime);
                    }
                    TEMonitor.perfLong(0,
                            settings.isNeedEffect() ? "te_record_shot_screen_with_effect_ret"
                                    : "te_record_shot_screen_without_effect_ret", state);
                    try {
                        JSONObject jo = new JSONObject();
                        if (settings.getTargetResolution() != null) {
                            jo.put("width", settings.getTargetResolution().width);
                            jo.put("height", settings.getTargetResolution().height);
                        }
                        if (settings.isTakePicture()) {
                            jo.put("tag", "takePicture");
                            ApplogUtils.onEvent("vesdk_event_recorder_take_picture", jo, "behavior");
                        } else {
                            jo.put("tag", "shotScreen");
                            ApplogUtils.onEvent("vesdk_event_recorder_shot_screen", jo, "behavior");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HashMap<String, String> info = new HashMap<>();
                    info.put("capture_mode", String.valueOf(settings.isTakePicture()));
                    info.put("enable_effect", String.valueOf(settings.isNeedEffect()));
                    info.put("camera_photo_size", String.valueOf(settings.getTargetResolution()));
                    info.put("total_cost", String.valueOf(System.currentTimeMillis() - shotScreenStartTime));
                    info.put("error_code", String.valueOf(state));
                    if (bitmapOriginalListener != null) {
                        bitmapOriginalListener.onShotScreen(bitmap, state);
                    }
                    if (settings.getOnInfoCallback() != null) {
                        settings.getOnInfoCallback().onInfo(info);
                    }
                }
            });
        }
        mRecorder.shotScreen(settings);
    }

    public int switchCameraMode(int sceneMode) {
        return mRecorder.switchCameraMode(sceneMode);
    }

    /**
     * The recorder is told first, and then the index is stored for capture(VECaptureRequest) to
     * read.
     */
    public void enableFaceBeautifyDetect(@VEFaceBeautifyDetectExtParam.BeautifyPlace int beautyFaceType) {
        mRecorder.enableFaceBeautifyDetect(beautyFaceType);
        mFaceBeautifyDetectIndex = beautyFaceType;
    }

    public void setHandDetectLowpowerEnable(boolean enable) {
        mRecorder.setHandDetectLowpowerEnable(enable);
    }

    public void setLargeMattingModelEnable(boolean enable) {
        mRecorder.setLargeMattingModelEnable(enable);
    }

    public void setDLEEnable(boolean enable) {
        mRecorder.setDLEEnable(enable);
    }


    /**
     * Activity variants. An Activity is a Context, so these reuse the VERenderView constructor
     * with the workspace check.
     */
    public VERecorder(String workSpace, Activity activity, final SurfaceView cameraView) throws VEException {
        this(workSpace, activity, new VERenderSurfaceView(cameraView));
    }

    public VERecorder(String workSpace, Activity activity, final TextureView cameraView) throws VEException {
        this(workSpace, activity, new VERenderTextureView(cameraView));
    }

    public void updateCameraOrientation() {
        mRecorder.updateCameraOrientation();
    }

    /**
     * Forwards first, then logs the resource path with the returned error code, which is returned
     * unchanged.
     */
    public int setFaceMakeUp(String effectPath) {
        int errCode;
        VELogUtil.i(TAG, "setFaceMakeUp: " + effectPath);
        errCode = mRecorder.setFaceMakeUp(effectPath);
        try {
            JSONObject jo = new JSONObject();
            jo.put("strResPath", effectPath);
            jo.put("resultCode", errCode);
            ApplogUtils.onEvent("vesdk_event_recorder_face_make_up", jo, "behavior");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errCode;
    }

    /**
     * The monitor record carries only the lipstick intensity. Both intensities go to the recorder
     * and into the behaviour log as strings.
     */
    @Deprecated
    public int setFaceMakeUp(String effectPath, float lipStickIntensity, float blusherIntensity) {
        VEKeyValue paramKv = new VEKeyValue();
        paramKv.add("iesve_verecorder_set_lipstick_and_blusher_level", lipStickIntensity).add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_set_lipstick_and_blusher_level", 1, paramKv);
        int errCode = mRecorder.setFaceMakeUp(effectPath, lipStickIntensity, blusherIntensity);
        try {
            JSONObject jo = new JSONObject();
            jo.put("strResPath", effectPath);
            jo.put("fLipstickIntensity", String.valueOf(lipStickIntensity));
            jo.put("fBlusherIntensity", String.valueOf(blusherIntensity));
            jo.put("resultCode", errCode);
            ApplogUtils.onEvent("vesdk_event_recorder_face_make_up_intensity", jo, "behavior");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errCode;
    }

    /**
     * The monitor record carries only the eye intensity. The behaviour log has both intensities
     * and the result code.
     */
    public int setFaceReshape(String effectPath, float eyeIntensity, float cheekIntensity) {
        VEKeyValue paramKv = new VEKeyValue();
        paramKv.add("iesve_verecorder_set_bigeyes_smallface_level", eyeIntensity).add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_set_bigeyes_smallface", 1, paramKv);
        int errCode = mRecorder.setFaceReshape(effectPath, eyeIntensity, cheekIntensity);
        try {
            JSONObject jo = new JSONObject();
            jo.put("strResPath", effectPath);
            jo.put("fEyeIntensity", String.valueOf(eyeIntensity));
            jo.put("fCheekIntensity", String.valueOf(cheekIntensity));
            jo.put("resultCode", errCode);
            ApplogUtils.onEvent("vesdk_event_recorder_face_reshape", jo, "behavior");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errCode;
    }

    public int setReshapeIntensity(int reshapeType, float intensity) {
        return mRecorder.setReshapeIntensity(reshapeType, intensity);
    }

    public int setReshapeIntensityDict(@NonNull Map<Integer, Float> intensityDict) {
        return mRecorder.setReshapeIntensityDict(intensityDict);
    }

    public int setReshapeParam(@NonNull String resourcePath, @NonNull Map<Integer, Float> intensityDict) {
        return mRecorder.setReshapeParam(resourcePath, intensityDict);
    }

    public int setReshapeResource(@NonNull String resourcePath) {
        return mRecorder.setReshapeResource(resourcePath);
    }

    public int setMaleMakeupState(boolean enable) {
        return mRecorder.setMaleMakeupState(enable);
    }

    /**
     * The monitor record holds the resource type and the behaviour log holds the image path. Both
     * are written whatever the result.
     */
    public int setBeautyFace( int resType,  String imagePath){
        VEKeyValue paramKv = new VEKeyValue();
        paramKv.add("iesve_verecorder_set_beauty_algorithm", resType).add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_set_beauty_algorithm", 1, paramKv);
        int errCode = mRecorder.setBeautyFace(resType, imagePath);
        try {
            JSONObject jo = new JSONObject();
            jo.put("beautyFaceType", String.valueOf(resType));
            jo.put("strBeautyFaceRes", imagePath);
            jo.put("resultCode", errCode);
            ApplogUtils.onEvent("vesdk_event_recorder_beauty_face", jo, "behavior");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errCode;
    }

    public int setBeautyFaceIntensity(float smoothIntensity, float brightenIntensity) {
        VEKeyValue paramKv = new VEKeyValue();
        paramKv.add("iesve_verecorder_set_beauty_level", smoothIntensity).add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_set_beauty_level", 1, paramKv);
        int errCode = mRecorder.setBeautyFaceIntensity(smoothIntensity, brightenIntensity);
        try {
            JSONObject jo = new JSONObject();
            jo.put("fSmoothIntensity", String.valueOf(smoothIntensity));
            jo.put("fBrightenIntensity", String.valueOf(brightenIntensity));
            jo.put("resultCode", errCode);
            ApplogUtils.onEvent("vesdk_event_recorder_beauty_face_intensity", jo, "behavior");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errCode;
    }

    /**
     * The monitor key is built from VEBeautyParam.describle(beautyType), so each beauty type is
     * recorded under its own key.
     */
    public int setBeautyIntensity(int beautyType, float intensity) {
        VEKeyValue paramKv = new VEKeyValue();
        paramKv.add("iesve_verecorder_" + VEBeautyParam.describle(beautyType) + "_level", intensity)
                .add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_" + VEBeautyParam.describle(beautyType) + "_level", 1, paramKv);
        return mRecorder.setBeautyIntensity(beautyType, intensity);
    }

    public int setSkinTone(String composerPath) {
        int errCode = mRecorder.setSkinTone(composerPath);
        try {
            JSONObject jo = new JSONObject();
            jo.put("skinToneResPath",composerPath );
            jo.put("resultCode", String.valueOf(errCode));
            ApplogUtils.onEvent("vesdk_event_recorder_skintone", jo, "behavior");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errCode;
    }

    public int setSkinToneIntensity(float intensity) {
        int errCode = mRecorder.setSkinToneIntensity(intensity);
        try {
            JSONObject jo = new JSONObject();
            jo.put("intensity", intensity);
            jo.put("resultCode", errCode);
            ApplogUtils.onEvent("vesdk_event_recorder_skintone_intensity", jo, "behavior");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errCode;
    }

    /**
     * Logs the flag as the string "true" or "false" before forwarding.
     */
    @Deprecated
    public boolean setSharedTextureStatus(boolean enable) {
        VEKeyValue paramKv = new VEKeyValue();
        paramKv.add("iesve_verecorder_use_sharedtexture", "" + enable).add("old", 1);
        MonitorUtils.monitorStatistics("iesve_verecorder_use_sharedtexture", 1, paramKv);
        return mRecorder.setSharedTextureStatus(enable);
    }

    public void clearSticker() {
        mRecorder.clearSticker();
    }

    public void addSticker(Bitmap bitmap, int width, int height) {
        mRecorder.addSticker(bitmap, width, height);
    }

    public void setStickerRequestCallback(@Nullable IStickerRequestCallback callback) {
        mRecorder.setStickerRequestCallback(callback);
    }

    /**
     * Returns false without calling the recorder when the key or the value is null or empty.
     */
    public boolean addMetadata(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            return mRecorder.addMetadata(key, value);
        }
        return false;
    }

    public boolean fetchDistortionInfo(VEDistortionInfoCallback callback) {
        return mRecorder.fetchDistortionInfo(callback);
    }

    public Object getStyleAudioProxy() {
        return mRecorder.getStyleAudioProxy();
    }

    public Object getStyleProxy() {
        return mRecorder.getStyleProxy();
    }

    public void configStyleResourceFinder(@NonNull AssetManager assetManager) {
        mRecorder.configStyleResourceFinder(assetManager);
    }

    public void runTask(Runnable task) {
        mRecorder.runTask(task);
    }

    public void setDisplayParamsListener(VEDisplayParamsListener listener) {
        mRecorder.setDisplayParamsListener(listener);
    }

    public int setDisplaySettings(VEDisplaySettings displaySettings) {
        return mRecorder.setDisplaySettings(displaySettings);
    }

    public void setUseMultiPreviewRatio(boolean useMultiPreviewRatio) {
        mRecorder.setUseMultiPreviewRatio(useMultiPreviewRatio);
    }

    public void setPreviewRadioListener(VEPreviewRadioListener listener) {
        mRecorder.setPreviewRadioListener(listener);
    }

    /**
     * Deprecated preview-ratio switch. It resizes the render view's layout for the requested
     * ratio, derives a render size, and either restarts the preview or just updates the ratio. The
     * mode is stored only at the end, so every early return leaves the previous mode in place.
     */
    @Deprecated
    public void setPreviewRatio(VEPreviewRadio radio, @NonNull VESize previewSize, @Nullable VESize renderSize,
            @Nullable VESize renderViewSize, int optFlags, @NonNull Context context) {
        VEPreviewRadio previewRadio = radio;
        VESize targetRenderSize = renderSize;
        final long startTime = System.currentTimeMillis();
        int screenWidth = VEScreenUtils.getScreenWidth(context);
        int screenHeight = VEScreenUtils.getScreenHeight(context);
        // The refactored recorder handles the ratio itself: it is forwarded with a ratio of 0, and
        // all layout logic below is skipped.
        if (VERuntime.getInstance().isEnableRefactorRecorder()) {
            mRecorder.setPreviewRatio(radio.ordinal(), 0.0f, previewSize, renderSize);
            return;
        }
        // For the full ratio, a given render-view size stands in for the screen size in every
        // calculation below.
        if (renderViewSize != null && radio == VEPreviewRadio.RADIO_FULL) {
            screenWidth = renderViewSize.width;
            screenHeight = renderViewSize.height;
        }
        // A 9:16 screen makes the full radio the same as 9:16.
        if (screenWidth * 16 == screenHeight * 9) {
            // Worked case: a 1080x1920 screen gives 1080*16 = 17280 = 1920*9, so FULL is treated
            // as 9:16 and a stored FULL mode is rewritten too. The comparisons below then see no
            // change between them.
            if (radio == VEPreviewRadio.RADIO_FULL) {
                previewRadio = VEPreviewRadio.RADIO_9_16;
            }
            if (mRecorder.mPreviewRadioMode == VEPreviewRadio.RADIO_FULL.ordinal()) {
                mRecorder.mPreviewRadioMode = VEPreviewRadio.RADIO_9_16.ordinal();
            }
        }
        boolean needRestartPreview = true;
        // Same ratio with settings present returns early unless a new, different render-view size
        // is given and a current size exists. In that case the new size is stored and flagged as
        // changed.
        if (previewRadio.ordinal() == mRecorder.mPreviewRadioMode && mRecorder.mCameraSettings != null) {
            if (renderViewSize == null) {
                return;
            }
            VESize currentRenderViewSize = mRecorder.mRenderViewSize;
            if (currentRenderViewSize == null || renderViewSize.equals(currentRenderViewSize)) {
                return;
            }
            mRecorder.mRenderViewSize = renderViewSize;
            mRecorder.mRenderViewSizeChanged = true;
            VELogUtil.i(TAG, "setPreviewRatio: View size will be changed to " + renderViewSize.toString());
        }
        if (renderSize == null) {
            targetRenderSize = new VESize(previewSize.width, previewSize.height);
        }
        // A preview restart is needed only when the old or the new ratio is 9:16 or FULL. The
        // optFull916 flag also skips it for a FULL to 9:16 swap, and a view-size change always
        // skips it.
        if (mRecorder.mPreviewRadioMode != VEPreviewRadio.RADIO_9_16.ordinal()
                && previewRadio != VEPreviewRadio.RADIO_9_16) {
            if (mRecorder.mPreviewRadioMode != VEPreviewRadio.RADIO_FULL.ordinal()
                    && previewRadio != VEPreviewRadio.RADIO_FULL) {
                needRestartPreview = false;
            }
        }
        if ((optFlags & VEPreviewRadioOptimizeFlag.optFull916WithNoInitEnvironmet) != 0) {
            if (mRecorder.mPreviewRadioMode == VEPreviewRadio.RADIO_FULL.ordinal()
                    && previewRadio == VEPreviewRadio.RADIO_9_16
                    || mRecorder.mPreviewRadioMode == VEPreviewRadio.RADIO_9_16.ordinal()
                    && previewRadio == VEPreviewRadio.RADIO_FULL) {
                needRestartPreview = false;
            }
        }
        if (mRecorder.mRenderViewSizeChanged) {
            needRestartPreview = false;
        }
        View surfaceView;
        // Only surface-view and texture-view render views can be resized here. Any other kind
        // throws AndroidRuntimeException.
        if (mRecorder.getRenderView() instanceof VERenderSurfaceView) {
            surfaceView = ((VERenderSurfaceView) mRecorder.getRenderView()).getSurfaceView();
        } else {
            if (!(mRecorder.getRenderView() instanceof VERenderTextureView)) {
                throw new AndroidRuntimeException("renderView not support!");
            }
            surfaceView = ((VERenderTextureView) mRecorder.getRenderView()).getTextureView();
        }
        int radioOrdinal = previewRadio.ordinal();
        float ratio;
        // Ordinal 0 is laid out as 9:16. A preview size that is not 9:16 is logged and the method
        // returns with the mode unchanged. A 1080-wide screen gives a height of 1080/9*16 = 1920,
        // or match-parent (-1) with the arbitrary-ratio flag.
        if (radioOrdinal == 0) {
            ratio = 0.5625f;
            if (previewSize != null && previewSize.width * 16 != previewSize.height * 9) {
                VELogUtil.e(TAG, "previewSize is not fit with PREVIEW_RADIO!");
                return;
            }
            surfaceView.getLayoutParams().width = screenWidth;
            if ((optFlags & VEPreviewRadioOptimizeFlag.opt916ArbitrarilyViewRadio) != 0) {
                surfaceView.getLayoutParams().height = -1;
            } else {
                surfaceView.getLayoutParams().height = (int) (screenWidth / 9.0f * 16.0f);
            }
        } else if (radioOrdinal == 1 || radioOrdinal == 2 || radioOrdinal == 4) {
            ratio = 0.75f;
            if (previewSize != null && previewSize.width * 4 != previewSize.height * 3) {
                VELogUtil.e(TAG, "previewSize is not fit with PREVIEW_RADIO!");
                return;
            }
            surfaceView.getLayoutParams().width = screenWidth;
            surfaceView.getLayoutParams().height = (int) (screenWidth / 3.0f * 4.0f);
        } else if (radioOrdinal == 3) {
            ratio = screenWidth * 1.0f / screenHeight;
            surfaceView.getLayoutParams().width = screenWidth;
            if (renderViewSize == null) {
                surfaceView.getLayoutParams().height = renderViewSize != null ? renderViewSize.height : -1;
            } else {
                surfaceView.getLayoutParams().height = screenHeight;
            }
        } else {
            ratio = 1.0f;
        }
        if (renderSize == null) {
            // The derived render size is squared to its width for 1:1 and round ratios.
            if (previewRadio == VEPreviewRadio.RADIO_1_1 || previewRadio == VEPreviewRadio.RADIO_ROUND) {
                targetRenderSize.height = targetRenderSize.width;
            }
            // With the memory flag, a width of 720 or more is capped to 720, or to the render
            // view's width when that is smaller, and the aspect ratio is kept. A 1080x1920 size
            // becomes 720x1280, or 540x960 in a 540-wide view.
            if ((optFlags & VEPreviewRadioOptimizeFlag.optMemoryOptimize) != 0) {
                int width = targetRenderSize.width;
                int maxWidth = 720;
                if (width >= 720) {
                    float heightRatio = targetRenderSize.height * 1.0f / width;
                    if (mRecorder.getRenderView().getWidth() < 720) {
                        maxWidth = mRecorder.getRenderView().getWidth();
                    }
                    targetRenderSize.width = maxWidth;
                    targetRenderSize.height = (int) (maxWidth * heightRatio);
                }
            }
        }
        if (mRecorder.mCameraSettings != null && needRestartPreview) {
            // The first-frame-effect flag only takes effect on this restart path.
            if ((optFlags & VEPreviewRadioOptimizeFlag.optFirstFrameHasEffect) != 0) {
                mRecorder.forceFirstFrameHasEffect(true);
            }
            mRecorder.setPreviewRatio(previewRadio.ordinal(), ratio, previewSize, targetRenderSize);
            // A one-shot surface callback is registered before preview is stopped, so the surface
            // change caused by the later layout request restarts preview. The callback removes
            // itself and records the switch time.
            mRecorder.getRenderView().addSurfaceCallback(new VESurfaceCallback() {
                @Override
                public void surfaceChanged(Surface surface, int format, int width, int height) {
                    mRecorder.startPreviewAsync(surface, new VEListener.VECallListener() {
                        @Override
                        public void onDone(int ret) {
                            TEMonitor.perfLong(0, "te_record_preview_radio_switch_time",
                                    System.currentTimeMillis() - startTime);
                        }
                    });
                    mRecorder.getRenderView().removeSurfaceCallback(this);
                }

                @Override
                public void afterSurfaceDestroyed() {
                }

                @Override
                public void preSurfaceCreated() {
                }

                @Override
                public void surfaceCreated(Surface surface) {
                }

                @Override
                public void surfaceDestroyed(Surface surface) {
                }
            });
            final View finalCameraView = surfaceView;
            mRecorder.stopPreviewAsync(new VEListener.VECallListener() {
                @Override
                public void onDone(int ret) {
                    // requestLayout is posted to the view's thread after the stop completes. That
                    // new layout produces the surfaceChanged that restarts preview.
                    finalCameraView.post(new Runnable() {
                        @Override
                        public void run() {
                            finalCameraView.requestLayout();
                        }
                    });
                }
            });
        } else {
            // Without a restart, layout is requested only for a FULL and 9:16 swap or a view-size
            // change. The ratio is updated with no preview size, except after a view-size change,
            // and the change flag is cleared.
            if (mRecorder.mPreviewRadioMode == VEPreviewRadio.RADIO_9_16.ordinal()
                    && previewRadio == VEPreviewRadio.RADIO_FULL
                    || mRecorder.mPreviewRadioMode == VEPreviewRadio.RADIO_FULL.ordinal()
                    && previewRadio == VEPreviewRadio.RADIO_9_16
                    || mRecorder.mRenderViewSizeChanged) {
                surfaceView.requestLayout();
            }
            if (!mRecorder.mRenderViewSizeChanged) {
                mRecorder.setPreviewRatio(previewRadio.ordinal(), 0.0f, null, targetRenderSize);
            }
            mRecorder.mRenderViewSizeChanged = false;
        }
        mRecorder.mPreviewRadioMode = previewRadio.ordinal();
    }

    public void onResume() {
        VELogUtil.w(TAG, "onResume...");
        mRecorder.onResume();
    }

    public void onPause() {
        VELogUtil.w(TAG, "onPause...");
        mRecorder.onPause();
    }

    /**
     * Both the recorder and the resource manager are released, each only when present.
     */
    public void onDestroy() {
        VELogUtil.w(TAG, "onDestroy...");
        if (mRecorder != null) {
            mRecorder.onDestroy();
        }
        if (mResManager != null) {
            mResManager.release();
        }
    }

    /**
     * Same as the two-argument form with mirroring off.
     */
    public void enablePictureTestMode(boolean enable) {
        mRecorder.enablePictureTestMode(enable, false);
    }

     public void enablePictureTestMode(boolean enable, boolean mirror) {
         mRecorder.enablePictureTestMode(enable, mirror);
     }

}
