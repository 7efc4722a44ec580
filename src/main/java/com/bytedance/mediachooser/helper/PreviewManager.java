/*
 * Singleton that tracks shared camera preview state: the current SurfaceHolder, the camera type,
 * id and Camera, and flags for prepared, surface created and preview started. setSurfaceHolder
 * registers it as the holder's callback and stores a BaseCamera. Through that wrapper it starts
 * preview when a surface appears after the camera is prepared, and stops it when the surface goes
 * while previewing. mPrepared and mStartPreview change only through setters, direct field writes
 * or release. release clears the holder, surface and prepared flags and the camera references, but
 * not mStartPreview, the type or the id.
 */
package com.bytedance.mediachooser.helper;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.bytedance.common.utility.Logger;
import com.bytedance.mediachooser.recorder.BaseCamera;

@SuppressWarnings("deprecation")
public class PreviewManager implements SurfaceHolder.Callback{
    
    private static final String TAG = PreviewManager.class.getSimpleName();
    
    public SurfaceHolder mSurfaceHolder;
    public boolean mPrepared, mSurfaceCreated, mStartPreview;
    
    private static PreviewManager instance;
    
    public Camera mCamera;
    public int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    public BaseCamera.CameraType mCameraType = BaseCamera.CameraType.CAPTURE_PHOTO_BACK;
    
    private BaseCamera mCameraWrapper;
    
    private PreviewManager() {
        
    }
    
    public static synchronized PreviewManager getInstance() {
        if (instance == null) {
            instance = new PreviewManager();
        }
        return instance;
    }
    
    /**
     * True only when preview is not running, a holder is known and the camera is prepared;
     * mSurfaceCreated is not checked.
     */
    public boolean canStartPreview() {
        Logger.d(TAG, new StringBuilder().append("mStartPreview = ").append(mStartPreview).append(", mSurfaceHolder is null = ").append(mSurfaceHolder == null).append(", mPrepared = ").append(mPrepared).toString());
        if (mStartPreview) return false;
        if (mSurfaceHolder == null) return false;
        if (!mPrepared) return false;
        return true;
    }
    
    public Camera getCamera() {
        return mCamera;
    }
    
    public int getCameraId() {
        return mCameraId;
    }
    
    public BaseCamera.CameraType getCameraType() {
        return mCameraType;
    }
    
    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }
    
    public boolean isPrepared() {
        return mPrepared;
    }
    
    public boolean isStartPreview() {
        return mStartPreview;
    }
    
    public boolean isSurfaceCreated() {
        return mSurfaceCreated;
    }
    
    /**
     * Resolves the facing for mCameraType and opens that camera; mCamera is null if getCamera
     * failed.
     */
    public Camera openCamera() {
        mCameraId = CameraHelper.getCameraId(mCameraType);
        mCamera = CameraHelper.getCamera(mCameraId);
        return mCamera;
    }
    
    public void release() {
        mSurfaceHolder = null;
        mPrepared = false;
        mSurfaceCreated = false;
        mCamera = null;
        mCameraWrapper = null;
    }
    
    public void setCameraId(int cameraId) {
        mCameraId = cameraId;
    }
    
    public void setCameraType(BaseCamera.CameraType cameraType) {
        mCameraType = cameraType;
    }
    
    public void setPrepared(boolean prepared) {
        mPrepared = prepared;
    }
    
    public void setStartPreview(boolean startPreview) {
        mStartPreview = startPreview;
    }
    
    public void setSurfaceCreated(boolean surfaceCreated) {
        mSurfaceCreated = surfaceCreated;
    }
    
    /**
     * The wrapper is stored even when sh is null; mSurfaceHolder itself is filled only by the
     * callbacks below.
     */
    public void setSurfaceHolder(SurfaceHolder sh, BaseCamera baseCamera) {
        mCameraWrapper = baseCamera;
        Logger.d(TAG, new StringBuilder().append("setSurfaceHolder sh is null = ").append(sh == null).toString());
        if (sh != null) {
            sh.addCallback(this);
        }
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        Logger.d(TAG, "surfaceChanged width = " + width + ", height = " + height);
        mSurfaceHolder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        mSurfaceCreated = true;
        Logger.d(TAG, new StringBuilder().append("surfaceCreated mPrepared = ").append(mPrepared).append(", mStartPreview = ").append(mStartPreview).toString());
        // Starts preview here when the camera was prepared before the surface existed and preview
        // is not running yet; without a wrapper nothing happens.
        if (mPrepared && ! mStartPreview) {
            if (mCameraWrapper != null) {
                mCameraWrapper.startPreview();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Preview is stopped only if it was started on a prepared camera; mStartPreview itself is
        // left unchanged.
        mSurfaceHolder = null;
        mSurfaceCreated = false;
        if (mCameraWrapper != null && mStartPreview && mPrepared) {
            mCameraWrapper.stopPreview();
        }
    }
    
}
