/*
 * Serves as the shared base for camera implementations: it holds the camera state, the setting and
 * a Bundle of feature parameters. It declares the operations that VendorCamera forwards to, as
 * abstract methods or as defaults. The defaults are an empty list, -1, null, or no action. Shared
 * helpers pick the biggest confident face and record state changes with a log line.
 */
package com.ss.android.vendorcamera;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.Face;
import android.os.Bundle;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = 21)
public abstract class VendorCameraBase {

    private final static String TAG = "VendorCameraBase";
    /**
     * 相机状态
     */
    public volatile int mCameraState = VendorCamera.CAMERA_STATE_IDLE;

    /**
     * 相机配置
     */
    public VendorCameraSetting mCameraSetting;

    /**
     * Feature parameters live here, and close() empties this Bundle.
     */
    public Bundle mFeatureParams = new Bundle();

    /**
     * 关闭相机
     */
    public void close() {
        // Only the feature Bundle is cleared here. An implementation that overrides close() keeps
        // the Bundle unless it calls this method.
        mFeatureParams.clear();
    }

    /***
     * 解析获得人脸信息
     * @param faces 人脸信息
     * @return 最大人脸区域
     */
    public Rect getBiggestFace(Face[] faces) {
        // Starts as an empty Rect, so the result is all zeros when no face passes the score test
        // or the array is empty.
        Rect face = new Rect();
        int area = 0;
        for (Face temp : faces) {
            // Each face's score and bounds are logged at error level before filtering.
            VendorCameraLog.e(TAG, new StringBuilder("face socre = ").append(temp.getScore()).append(" face bound = ").append(temp.getBounds()).toString());
                // Only faces scoring above 70 count. Android face scores run from 1 to 100.
                if (temp.getScore() > 70) {
                    int h = temp.getBounds().height();
                    int w = temp.getBounds().width();
                    // Area is height times width. With faces of score 80 and 100x50 (area 5000)
                    // and score 90 and 40x40 (area 1600), the first is chosen. Ties keep the
                    // earlier face because the comparison is strictly greater.
                    int sizeI = h * w;
                    if (sizeI > area) {
                        area = sizeI;
                        face = temp.getBounds();
                    }
                }
        }
        return face;
    }

    /***
     * 获取相机曝光补偿信息
     * @return 曝光补偿信息
     */
    public List<Float> getExposureCompensation() {
        return new ArrayList<>();
    }

    /**
     * 获取相对应的相机具体返回值信息
     * @param key 查询字段
     * @return 查询结果
     */
    public <T> List<T> getFeatureParameterRange(CameraCharacteristics.Key<T> key, int iso, int mode) {
        return new ArrayList<>();
    }

    /**
     * Returns -1 unless a subclass reports an ISO value.
     */
    public int getCurrentISOValue() {
        return -1;
    }

    /**
     * 初始化相机
     *
     * @param callBack 相机事件回调
     * @param events 数据回调
     * @param state 动作状态回调
     * @param surfaceManager 配置 Surface
     */
    public abstract void init(VendorCameraEvents callBack,
                              VendorBufferCallback events,
                              VendorActionStateCallback state,
                              VendorSurfaceManager surfaceManager);

    /**
     * 打开相机
     *
     * @param handler 相机类的异步返回结果
     * @param cameraSetting 相机打开的基础配置
     */
    public abstract int open(Handler handler, VendorCameraSetting cameraSetting);

    /**
     * 设置自动曝光
     * @return 错误码
     */
    public int setAE(VendorCameraFocusSettings focusSettings) {
        // Returns -1 unless a subclass supports exposure regions.
        return -1;
    }

    /**
     * 设置相机定制参数
     * @param bundle 定制参数
     * @return boolean 是否需要重启
     */
    public abstract boolean setFeatureParameters(Bundle bundle);

    /**
     * 设置相机对焦点
     *
     * @param focusMode 对焦模式
     * @param focusSettings 具体对焦设置
     * @return 错误码
     */
    public abstract int setFocus(final int focusMode, VendorCameraFocusSettings focusSettings);

    public abstract int setZoom(float zoomMultiple);

    /**
     * 设置曝光补偿
     * @param exposureIndex 曝光补偿
     */
    public void setExposureCompensation(final int exposureIndex) {

    }

    /**
     * 开始捕获图像
     */
    public abstract void startCapture();

    /***
     * 开始录像
     */
    public abstract int startRecord();

    /**
     * 停止捕获图像
     */
    public abstract void stopCapture();

    /***
     * 结束录像
     */
    public abstract int stopRecord();

    /**
     * 切换相机模式
     */
    public abstract void switchMode(VendorCameraSetting cameraSetting);

    /**
     * 拍照动作
     */
    public abstract void takePicture();

    /**
     * 获取对焦模式
     */
    public abstract int[] getSupportedAutoFocus();

    /**
     * 获取照片可用Size
     */
    public abstract List<Size> getSupportedCaptureSizes(int iso);

    /**
     * 获取指定模式的支持任务类型
     * @param cameraMode 相机模式
     */
    public abstract int[] getSupportedModes(String cameraMode);

    /**
     * 获取预览可用Size
     * @param surfaceTextureClass 预览界面类型
     * @param <T> 预览界面的类型
     */
    public abstract <T> List<Size> getSupportedPreviewSizes(@NonNull Class<T> surfaceTextureClass);

    /**
     * 获取视频可用Size
     * @param surfaceTextureClass 视频界面类型
     * @param captureSizeFormt 格式
     * @param <T> 视频界面的类型
     */
    public abstract <T> List<Size> getSupportedVideoSizes(@NonNull Class<T> surfaceTextureClass, int captureSizeFormt);

    /**
     * 获取支持的缩放参数信息
     */
    public abstract float[] getSupportedZoom();

    /**
     * Returns null unless a subclass provides a video surface. VendorCamera.getVideoSurface
     * returns this result unchanged.
     */
    public Surface getVideoSurface() {
        return null;
    }

    /**
     * Does nothing by default, so the gyro passed from VendorCamera.init is used only by
     * subclasses that override this.
     */
    public void setGyro(VendorGyro gyro) {

    }

    public abstract void afterSetFeatureRestart();

    public abstract <T> T get(CameraCharacteristics.Key<T> key);

    public abstract List<String> getCurrentSelectSupportedFeature();

    public abstract List<String> getAllSupportedFeature(int feature, int mode);

    /**
     * Logs the move from the old state to the new state, then writes the volatile field so that
     * other threads read the new value.
     */
    public void setCameraState(int newState) {
        VendorCameraLog.i(TAG, new StringBuilder("setCameraState, ").append(mCameraState).append("=>").append(newState).toString());
        mCameraState = newState;
    }

    public static final int FACE_AE_RESET_INTERVAL = 400;
    public static final int FACE_AE_STABLE_COUNT = 6;

    public class FaceAeBean {
        public long lastFaceTimestamp = 0;
        public int faceDetectCount = 0;
    }

    /**
     * FaceAeBean is an inner class, so each camera instance gets its own holder. Its timestamp and
     * counter both start at zero.
     */
    public FaceAeBean mFaceAeBean = new FaceAeBean();
}
