/*
 * Runs a Camera2 preview in which an ARCore session, reached through ArCoreManager, shares the
 * camera device and capture session with the app's own preview surfaces. initArCore has to run
 * first, because selectCamera, prepareProvider and startPreview bail out while mArCoreManager is
 * null. startPreview sizes the provider, builds a record request aimed at ARCore's surfaces plus
 * the app's, and opens a session whose state callback forwards each event to ARCore through
 * onSessionProxy. onActive then resumes ARCore with mPreviewCaptureCallback and sets
 * mIsArCoreSessionActive, the flag that decides whether frames reach the provider.
 * closePreviewSession clears that flag, detaches the frame data and pauses ARCore before the base
 * class closes the session; zoom, focus, flash, torch and white balance are inert here.
 */
package com.ss.android.ttvecamera.armode;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.os.Handler;
import android.util.Range;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.ss.android.ttvecamera.TECamera2;
import com.ss.android.ttvecamera.TECameraSettings;
import com.ss.android.ttvecamera.TEFocusSettings;
import com.ss.android.ttvecamera.TEFrameSizei;
import com.ss.android.ttvecamera.TELogUtils;
import com.ss.android.ttvecamera.focusmanager.TEVideoFocus;
import com.ss.android.ttvecamera.focusmanager.TEVideoFocusAndMeterStrategy;
import com.ss.android.ttvecamera.framework.TECameraModeBase;
import com.ss.android.ttvecamera.provider.TECameraProvider;
import com.ss.android.ttvecamera.provider.TECameraProviderManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * AR video recording mode.
 */
@TargetApi(21)
public class TEARVideoMode extends TECameraModeBase {
    private static final String TAG = "TEARVideoMode";
    // session callback types.
    public static final int
            SESSION_CONFIGURED = 0,
            SESSION_CONFIGURE_FAILED = 1,
            SESSION_ACTIVE = 3,
            SESSION_READY = 4,
            SESSION_CLOSED = 5,
            SESSION_CAPTURE_QUEUE_EMPTY = 6,
            SESSION_SURFACE_PREPARED = 7;

    // device callback types.
    public static final int
            DEVICE_OPENED = 0,
            DEVICE_DISCONNECTED = 1,
            DEVICE_ERROR = 3,
            DEVICE_CLOSED = 4;

    /**
     * Volatile because it is written from session callbacks and closePreviewSession but read in
     * the capture callback and in runnables posted to mHandler, which may run on other threads.
     */
    private volatile boolean mIsArCoreSessionActive = false;
    /**
     * Set only by initArCore when the device proxy reports ARCore support; while null,
     * selectCamera returns null and prepareProvider and startPreview return -1.
     */
    private ArCoreManager mArCoreManager = null;
    /**
     * Stamped in onConfigured; closePreviewSession subtracts it from the current time to judge how
     * long the session has waited for its first frame.
     */
    private long mCreateSessionDoneTimestamp = 0;

    public TEARVideoMode(@NonNull TECamera2 camera,
                         @NonNull Context context,
                         @NonNull CameraManager manager,
                         Handler handler) {
        // The focus strategy is chosen once here from mEnableRefactorFocusAndMeter, so changing
        // that setting later has no effect on this instance.
        super(camera, context, handler);
        mCameraManager = manager;
        if (mCameraSettings.mEnableRefactorFocusAndMeter) {
            mFocusStrategy = new TEVideoFocusAndMeterStrategy(this);
        } else {
            mFocusStrategy = new TEVideoFocus(this);
        }

        // Handed to ArCoreManager.resume in onActive, so it receives the completed captures of
        // ARCore's repeating request rather than one built in this class.
        mPreviewCaptureCallback = new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                // The first completed capture releases the camera lock, logs the latency since the
                // repeating request started and tells ARCore, which records how long the first
                // frame took.
                if (!mIsFirstPreviewFrameArrived) {
                    openCameraLock();
                    mIsFirstPreviewFrameArrived = true;
                    long consume = System.currentTimeMillis() - mFirstRepeatingRequestStartTimestamp;
                    TELogUtils.i(TAG, "first preview frame callback arrived! consume = " + consume);
                    if (mArCoreManager != null) {
                        mArCoreManager.onFirstFrameArrived();
                    }
                }

                // Frames that complete before onActive sets the flag, or after closePreviewSession
                // clears it, are dropped without notifying the provider.
                if (!mIsArCoreSessionActive) {
                    TELogUtils.e(TAG, "discardSurfaceTextureOnFrameAvailable");
                    return;
                }

                if (mCameraSettings.mUseSyncModeOnCamera2) {
                    // in sync mode the frame notification is posted to the handler.
                    if (mHandler != null) {
                        // In sync mode, when mHandler is null, the notification is skipped
                        // entirely and nothing else reports the frame.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Rechecked inside the runnable because the session can be closed
                                // between posting and running.
                                if (mIsArCoreSessionActive) {
                                    mCameraHolder.getProviderManager().getProvider().triggerSurfaceTextureOnFrameAvailable();
                                } else {
                                    TELogUtils.e(TAG, "inner discardSurfaceTextureOnFrameAvailable");
                                }
                            }
                        });
                    }
                    return;
                }
                mCameraHolder.getProviderManager().getProvider().triggerSurfaceTextureOnFrameAvailable();
            }
        };
    }

    /**
     * Shutdown the ARCore session.
     */
    public void closeARSession() {
        // Does nothing when initArCore never created the manager.
        if (mArCoreManager != null) {
            mArCoreManager.close();
        }
    }

    /**
     * Pause ARCore and close the camera session.
     */
    @Override
    public void closePreviewSession() {
        // The wait only applies when a session was configured but no frame has arrived yet;
        // otherwise closing goes ahead at once.
        if (mIsActiveCameraSession && !mIsFirstPreviewFrameArrived) {
            long currentTime = System.currentTimeMillis();
            long requestConsume = currentTime - mCreateSessionDoneTimestamp;
            // no preview frame has arrived yet, so wait for the expected first frame time.
            if (mArCoreManager != null && requestConsume > 0) {
                long firstFrameArrivedConsume = mArCoreManager.getFirstFrameArrivedConsume();
                // Example: if ARCore measured 300 ms to first frame and the session was configured
                // 120 ms ago, wait is 180 ms; a negative wait means the expected time has already
                // passed.
                long wait = firstFrameArrivedConsume - requestConsume;
                if (wait > 0) {
                    TELogUtils.e(TAG, "close session, but first preview not arrive...wait: " + wait);
                    try {
                        // Blocks the calling thread; an interrupt just ends the sleep early and
                        // closing continues.
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Both flags are cleared before detaching, so pending capture callbacks and already posted
        // runnables drop their frames.
        mIsActiveCameraSession = false;
        mIsArCoreSessionActive = false;
        // detach external frame data from the provider.
        if (mCameraHolder.getProviderManager() != null && mCameraHolder.getProviderManager().getProvider() != null) {
            // Passing null detaches the ARCore session that onActive attached.
            mCameraHolder.getProviderManager().getProvider().onExtFrameDataAttached(null);
        } else {
            TELogUtils.w(TAG, "ProviderManager or Provider is null!");
        }

        if(mArCoreManager != null){
            // ARCore is paused before super.closePreviewSession tears down the shared capture
            // session.
            mArCoreManager.pause();
        }

        TELogUtils.i(TAG, "ARCore session paused");
        super.closePreviewSession();
    }

    /**
     * The facing argument is ignored: the camera is whatever ARCore is configured for, and mFacing
     * is derived from it as 0 for a back lens and 1 for any other lens.
     */
    @Override
    public String selectCamera(int facing) throws CameraAccessException {

        if (mArCoreManager == null) {
            return null;
        }
        String cameraId = mArCoreManager.getConfigCameraId();
        if (cameraId == null) {
            return null;
        }

        mCameraCharacteristics = mCameraManager.getCameraCharacteristics(cameraId);
        mCameraSettings.mFacing = mCameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK ? 0 : 1;
        return cameraId;
    }

    @Override
    public void setWhileBalance(boolean auto, String wb) {
        // do nothing.
    }

    @Override
    public void switchFlashMode(int mode) {
        // do nothing.
    }

    /**
     * Returns an empty Rect whatever the factor, matching this mode's lack of zoom.
     */
    @Override
    public Rect calculateZoomSize(float factor) {
        return new Rect();
    }

    @Override
    public Rect calculateZoomSizeV2(float ratio) {
        return new Rect();
    }

    @Override
    public int rollbackMeteringSessionRequest() {
        // Reports success without touching any request; the same holds for the normal-session
        // rollback below.
        return 0;
    }

    @Override
    public int rollbackNormalSessionRequest() {
        return 0;
    }

    @Override
    public int toggleTorch(boolean open) {
        // Always returns the code -416 without changing the torch.
        return -416;
    }

    /**
     * Returns -100 when the device, provider manager or needed SurfaceTexture is missing and -1
     * when ARCore state or the preview size is missing; 0 means the provider and ARCore agree on a
     * size.
     */
    @Override
    public int prepareProvider() {
        TECameraProviderManager providerManager = mCameraHolder.getProviderManager();
        if (getCameraDevice() == null || providerManager == null) {
            TELogUtils.d(TAG, "CameraDevice or ProviderManager is null!");
            return -100;
        }

        if (mArCoreManager == null) {
            return -1;
        }

        // Sizes are picked only from ARCore's supported list, so the provider never gets a size
        // ARCore cannot stream.
        List<TEFrameSizei> supportPreviewSize = mArCoreManager.getSupportPreviewSize();
        if (supportPreviewSize == null) {
            return -1;
        }

        // initProvider must run before getPreviewSize or getPictureSize, since those read what
        // initProvider chose.
        if (providerManager.getProvider().isPreview()) {
            // initialize preview-size & surface-size.
            providerManager.initProvider(supportPreviewSize, null);
            mCameraSettings.mPreviewSize = providerManager.getPreviewSize();
            // callback preview-size select info to client.
            if (mCameraSettings.mPreviewSize != null)
                mCameraEvents.onCameraInfo(50, 0, mCameraSettings.mPreviewSize.toString(), null);
        } else {
            // Non-preview providers pick the picture size against the preview size already stored
            // in the settings.
            providerManager.initProvider(supportPreviewSize, mCameraSettings.mPreviewSize);
            mCameraSettings.mPictureSize = providerManager.getPictureSize();
        }

        // ARCore is configured with whatever size the provider finally chose.
        mArCoreManager.configCameraSize(providerManager.getProvider().getSize());

        if (providerManager.getProviderType() == 1) {
            if (providerManager.getSurfaceTexture() == null) {
                TELogUtils.e(TAG, "SurfaceTexture is null.");
                return -100;
            }
            if (mCameraSettings.mPreviewSize == null) {
                TELogUtils.e(TAG, "PreviewSize is null.");
                return -1;
            }
            SurfaceTexture surfaceTexture = providerManager.getSurfaceTexture();
            // Example: a 1280x720 preview size makes the texture's buffers 1280x720 so frames are
            // not scaled by the producer.
            surfaceTexture.setDefaultBufferSize(mCameraSettings.mPreviewSize.width, mCameraSettings.mPreviewSize.height);
        }
        return 0;
    }

    @Override
    public int startPreview() throws Exception {
        // Called with a configured device; prepareProvider runs inside, so any non-zero code from
        // it is returned unchanged.
        TECameraProviderManager providerManager = mCameraHolder.getProviderManager();
        if (mCameraDevice == null || providerManager == null) {
            TELogUtils.d(TAG, "CameraDevice or ProviderManager is null!");
            return -100;
        }

        if (mArCoreManager == null) {
            return -1;
        }

        int ret = prepareProvider();
        if (ret != 0) {
            return ret;
        }

        TECameraProvider provider = providerManager.getProvider();
        int textureID = provider.getTextureID();
        // A texture ID of -1 means the provider has none, so ARCore keeps its own texture
        // configuration.
        if(textureID != -1) {
            mArCoreManager.configCameraTexture(textureID);
        }
        // The provider is pointed at ARCore's SurfaceTexture, so it reads camera frames through
        // ARCore instead of its own texture.
        provider.setSurfaceTexture(mArCoreManager.getSurfaceTexture(), true);

        mCaptureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
        // put preview surfaces into surface-list.
        List<Surface> targets = null;
        int type = providerManager.getProvider().getType();
        // Type 2 adds its single surface; type 8 drops the first of its surfaces when there are
        // several, so three surfaces leave the last two; other types add no app surface and only
        // ARCore's surfaces are used.
        switch (type) {
            case 2:
                targets = Arrays.asList(providerManager.getPreviewSurface());
                break;
            case 8:
                targets = new ArrayList<>(Arrays.asList(providerManager.getPreviewSurfaces()));
                if (targets.size() > 1) {
                    targets.remove(0);
                }
        }


        // App surfaces are appended to the list ARCore returns and also registered with ARCore
        // under the current camera ID, so ARCore knows which outputs belong to the app.
        List<Surface> surfaces = mArCoreManager.getSurfaces();
        if (targets != null) {
            mArCoreManager.setAppSurfaces(mCameraSettings.mStrCameraID, targets);
            surfaces.addAll(targets);
        }
        // Every surface in the list becomes both a request target and, via createSession, a
        // session output.
        for (Surface surface : surfaces) {
            mCaptureRequestBuilder.addTarget(surface);
        }
        // Example: with a stored range of 7000 to 30000 and a unit factor of 1000, the request
        // asks for 7 to 30 fps before configFps adjusts it.
        Range<Integer> fpsRange = new Range<>(mFpsRange.min / mCameraSettings.mFPSRange.fpsUnitFactor,
                mFpsRange.max / mCameraSettings.mFPSRange.fpsUnitFactor);
        fpsRange = configFps(fpsRange);
        mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                fpsRange);

        // Reset so the capture callback treats the next completed capture as the first frame.
        mIsFirstPreviewFrameArrived = false;
        mCreateSessionStartTimestamp = System.currentTimeMillis();

        Handler cameraHandler;
        // Sync mode delivers session callbacks on the camera handler thread; otherwise they arrive
        // on mHandler.
        if (mCameraSettings.mUseSyncModeOnCamera2) {
            cameraHandler = getCameraHandler();
        } else {
            cameraHandler = mHandler;
        }

        // Cleared so that a non-null value after createSession shows onConfigured already ran;
        // otherwise the thread waits for it or for the timeout, and 0 is returned either way.
        mCameraSession = null;
        createSession(surfaces, getSessionStateCallback(), cameraHandler);
        if (mCameraSession == null) {
            waitCameraTaskDoneOrTimeout();
        }
        return 0;
    }

    @Override
    public int startZoom(float smoothFactor, TECameraSettings.ZoomCallback callback) {
        // Zoom is not supported in this mode; -421 is returned without calling the callback.
        return -421;
    }

    @Override
    public void zoomV2(float ratio, TECameraSettings.ZoomCallback callback) {
        // do nothing
    }

    @Override
    public void stopZoom() {
        // do nothing.
    }

    @Override
    public int focusAtPoint(TEFocusSettings focusSettings) {
        // Focus is not supported; this and cancelFocus both return -412.
        return -412;
    }

    @Override
    public int cancelFocus() {
        return -412;
    }

    /**
     * Forwards a camera device state change to the ARCore device callback.
     */
    public void onDeviceProxy(CameraDevice cameraDevice, int type, int error) {

        // Ignored when the device is null or ARCore was never initialised; exceptions thrown by
        // ARCore's callback are caught and printed so they don't reach the camera thread.
        if (cameraDevice == null || mArCoreManager == null) {
            return;
        }

        CameraDevice.StateCallback callback = mArCoreManager.getDevicesStateCallback();
        if (callback == null) {
            TELogUtils.w(TAG, "on device proxy failed, state: " + type + ", arg1: " + error);
            return;
        }

        try {
            // The error argument is used only for DEVICE_ERROR; unknown types are ignored.
            switch (type) {
                case DEVICE_OPENED:
                    callback.onOpened(cameraDevice);
                    break;
                case DEVICE_DISCONNECTED:
                    callback.onDisconnected(cameraDevice);
                    break;
                case DEVICE_CLOSED:
                    callback.onClosed(cameraDevice);
                    break;
                case DEVICE_ERROR:
                    callback.onError(cameraDevice, error);
                    break;
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a camera session state change to the ARCore session callback.
     */
    public void onSessionProxy(CameraCaptureSession session, int type, Object arg1) {
        // Ignored when the session is null or ARCore was never initialised; exceptions from
        // ARCore's callback are caught and printed.
        if (session == null || mArCoreManager == null) {
            return;
        }

        CameraCaptureSession.StateCallback callback = mArCoreManager.getSessionCallback();
        if (callback == null) {
            TELogUtils.w(TAG, "on session proxy failed, state: " + type + ", arg1: " + arg1);
            return;
        }

        try {
            switch (type) {
                case SESSION_ACTIVE:
                    callback.onActive(session);
                    break;
                case SESSION_CONFIGURED:
                    callback.onConfigured(session);
                    break;
                case SESSION_CLOSED:
                    callback.onClosed(session);
                    break;
                case SESSION_CONFIGURE_FAILED:
                    callback.onConfigureFailed(session);
                    break;
                case SESSION_READY:
                    callback.onReady(session);
                    break;
                case SESSION_CAPTURE_QUEUE_EMPTY:
                    // Forwarded only on API 26 and above; on older versions the event is dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        callback.onCaptureQueueEmpty(session);
                    }
                    break;
                case SESSION_SURFACE_PREPARED:
                    // arg1 is 'Surface'.
                    if (arg1 == null) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        callback.onSurfacePrepared(session, (Surface) arg1);
                    }
                    break;
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Camera session callback.
     */
    private CameraCaptureSession.StateCallback getSessionStateCallback() {
        // A new callback is created and stored in mSessionStateCallback on every startPreview,
        // replacing the previous one.
        return mSessionStateCallback = new CameraCaptureSession.StateCallback() {

            // called when camera session configured.
            @Override
            public void onConfigured(@NonNull CameraCaptureSession session) {
                // ARCore is told the session is configured and then active straight away, before
                // the framework's own onActive arrives.
                onSessionProxy(session, SESSION_CONFIGURED, null);
                onSessionProxy(session, SESSION_ACTIVE, null);

                mCreateSessionDoneTimestamp = System.currentTimeMillis();
                long createSessionConsume = mCreateSessionDoneTimestamp - mCreateSessionStartTimestamp;

                TELogUtils.i(TAG, "onConfigured...createSessionConsume = " + createSessionConsume);

                // If the device closed while the session was being configured, the session is
                // closed and the camera lock released so a thread waiting in startPreview is not
                // blocked.
                if (mCameraDevice == null) {
                    TELogUtils.e(TAG, "onConfigured...device has closed...");
                    session.close();
                    openCameraLock();
                    return;
                }
                // Set before updateCapture so the later onActive and onReady callbacks treat this
                // session as live.
                mIsActiveCameraSession = true;
                mCameraSession = session;

                try {
                    int captureRes = updateCapture();
                    // callback error info to client if failed to update capture.
                    if (captureRes != 0) {
                        // A non-zero result is reported to the client with that code and the
                        // callback returns.
                        mCameraEvents.onCameraError(mCameraSettings.mCameraType, captureRes,
                                "updateCapture : something wrong." , null);
                        TELogUtils.e(TAG, "update capture failed, device: " + mCameraDevice);
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception is reported with code -1 and releases the camera lock.
                    mCameraEvents.onCameraError(mCameraSettings.mCameraType, -1,
                            "updateCapture : " + e.getMessage(), null);
                    openCameraLock();
                }
            }

            // called when camera session has nothing to do.
            @Override
            public void onReady(@NonNull CameraCaptureSession session) {
                TELogUtils.i(TAG, "onReady...");
                // Once closePreviewSession has cleared mIsActiveCameraSession, ready events are no
                // longer forwarded to ARCore.
                if (mIsActiveCameraSession) {
                    onSessionProxy(session, SESSION_READY, null);
                } else {
                    TELogUtils.e(TAG, "onReady...session not alive");
                }
            }

            // called when call 'session.close'
            @Override
            public void onClosed(@NonNull CameraCaptureSession session) {
                onSessionProxy(session, SESSION_CLOSED, null);
            }

            // called when session-configure failed.
            @Override
            public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                onSessionProxy(session, SESSION_CONFIGURE_FAILED, null);
                TELogUtils.i(TAG, "onConfigureFailed...");
                // Besides forwarding to ARCore, the camera holder is given state 4.
                mCameraHolder.updateSessionState(4);
            }

            // called when the session is active.
            @Override
            public void onActive(@NonNull CameraCaptureSession session) {
                TELogUtils.i(TAG, "onActive..." + mIsActiveCameraSession);
                if (mIsActiveCameraSession) {
                    // Nothing happens when ARCore has no session, so the frame flag stays false
                    // and all frames are dropped.
                    if (mArCoreManager == null || mArCoreManager.getSession() == null) {
                        return;
                    }

                    // ARCore resumes with the preview callback first; only then are frames allowed
                    // through and ARCore's session attached to the provider as external frame
                    // data.
                    mArCoreManager.resume(mPreviewCaptureCallback);
                    mIsArCoreSessionActive = true;
                    mCameraHolder.getProviderManager().getProvider().onExtFrameDataAttached(mArCoreManager.getSession());
                } else {
                    TELogUtils.e(TAG, "onActive...session not alive");
                }

            }

            // called when request queue is empty.
            @Override
            public void onCaptureQueueEmpty(@NonNull CameraCaptureSession session) {
                onSessionProxy(session, SESSION_CAPTURE_QUEUE_EMPTY, null);
            }

            // called when surface is prepared.
            @Override
            public void onSurfacePrepared(@NonNull CameraCaptureSession session, @NonNull Surface surface) {
                onSessionProxy(session, SESSION_SURFACE_PREPARED, surface);
            }
        };
    }

    /**
     * When the device proxy reports no ARCore support, the manager stays null and the AR paths
     * above return early.
     */
    public void initArCore(Context context, Handler handler) {
        if (mDeviceProxy.isARCoreSupported()) {
            // The manager is a shared instance from getInstance, configured here with this mode's
            // camera settings and the given event handler.
            mArCoreManager = ArCoreManager.getInstance();
            mArCoreManager.init(context, mCameraSettings);
            mArCoreManager.registerEventHandler(handler);
        }
    }
}
