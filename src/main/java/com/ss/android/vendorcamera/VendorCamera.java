/*
 * Wraps a camera implementation that is loaded by reflection and exposes it to callers as one
 * object. create() picks the implementation from a type number and stores it in a static field,
 * and almost every other method forwards to that object. Surfaces go into a VendorSurfaceManager,
 * which init() hands to the implementation. open() saves the handler and the setting. For a video
 * ImageReader, addVideoSurface installs a listener that turns each image into a YUV
 * VendorCameraFrame for the buffer callback. The expected order is create, init, open, then the
 * capture calls, and finally close and destroy.
 */
package com.ss.android.vendorcamera;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机对外调用类
 *
 * 该类不支持多线程调用，内部使用未进行加锁操作
 */
@RequiresApi(api = 21)
public class VendorCamera {
    private final static String TAG = "VendorCamera";
    /**
     * This field is static, so every VendorCamera object shares it. Each call to create()
     * overwrites it, so calls from an older wrapper reach the newest implementation. The
     * forwarding methods use it without a null check.
     */
    private static VendorCameraBase sCameraInstance = null;
    /**
     * open() stores this setting. The video image listener reads mFacing from it for every frame,
     * so open() must run before any video frame arrives.
     */
    private VendorCameraSetting mVendorCameraSetting;
    /**
     * init() sets this callback, and the video ImageReader listener delivers each YUV frame to it.
     */
    private VendorBufferCallback mBufferCallback;
    /**
     * open() saves this handler, and addVideoSurface passes it to setOnImageAvailableListener.
     * Before open() it is null, so ImageReader then calls the listener on the calling thread's
     * looper.
     */
    private Handler handler;

    /**
     * init() passes this same manager to the implementation, so surfaces added before or after
     * init reach it.
     */
    private VendorSurfaceManager mSurfaceManager = new VendorSurfaceManager();
    private final VendorGyro mVendorGyro;

    /**
     * These state codes are stored in VendorCameraBase.mCameraState through setCameraState.
     */
    public static final int CAMERA_STATE_IDLE = 0;// 相机未打开
    public static final int CAMERA_STATE_OPENING = 1;// 相机打开中
    public static final int CAMERA_STATE_OPENED = 2; // 相机已打开
    public static final int CAMERA_STATE_CONFIGING = 3; // 相机配置中
    public static final int CAMERA_STATE_RUNNING = 4; // 相机预览\录制中
    public static final int CAMERA_STATE_RECORDING = 5; // 相机录制中
    public static final int CAMERA_STATE_ERROR = 6; // 相机发生错误

    /**
     * 相机对外事件回调的包装类，此类保持与 VendorCameraEvents相同的接口。
     */
    public static class ExternalVendorCameraEvents implements VendorCameraEvents {
        public VendorCameraEvents events;
        public ExternalVendorCameraEvents(VendorCameraEvents events) {
            this.events = events;
        }

        @Override
        public void onCameraClosed() {
            if (null != events) {
                events.onCameraClosed();
            }
        }

        @Override
        public void onCameraError(int error, String msg) {
            if (null != events) {
                events.onCameraError(error, msg);
            }
        }

        @Override
        public void onCameraInfo(int cameraId, int orientation, String facing) {
            if (null != events) {
                events.onCameraInfo(cameraId, orientation, facing);
            }
        }

        @Override
        public void onCameraOpened(int width, String channel) {
            if (null != events) {
                events.onCameraOpened(width, channel);
            }
        }

        @Override
        public void onConfigureFailed() {
            if (null != events) {
                events.onConfigureFailed();
            }
        }

        @Override
        public void onPreviewError(int error, String msg) {
            if (null != events) {
                events.onPreviewError(error, msg);
            }
        }

        @Override
        public void onPreviewStopped(int error, String msg) {
            if (null != events) {
                events.onPreviewStopped(error, msg);
            }
        }

        @Override
        public void onPreviewSuccess() {
            if (null != events) {
                events.onPreviewSuccess();
            }
        }

        @Override
        public void onRecording(int state) {
            if (null != events) {
                events.onRecording(state);
            }
        }

        @Override
        public void onZoom(float zoom) {
            if (null != events) {
                events.onZoom(zoom);
            }
        }

    }

    /**
     * 相机类型表示创建哪一种方案的相机，对应的相机实现通过反射从对应的相机包中创建。
     *
     * @param context context
     * @param mCameraType 相机类型
     * @return 创建失败时返回 null
     */
    public static VendorCamera create(Context context, int mCameraType) {
        // The shared instance is cleared first, so a type other than 10 or 11 leaves it null even
        // if an earlier create succeeded.
        sCameraInstance = null;
        // Type 10 loads the named class and calls its static create(Context) with a null receiver.
        // Any failure, such as a missing class or method or a thrown exception, is logged as a
        // warning and leaves the instance null.
        if (10 == mCameraType) {
            try {
                final Class<?> Factory = Class.forName("com.ss.android.vendorcamera.camerakit.TEHwCameraKit");
                final Method createMethod = Factory.getMethod("create", Context.class);
                sCameraInstance = (VendorCameraBase)createMethod.invoke(null, context);
            } catch (Exception e) {
                VendorCameraLog.w("VendorCamera", "create CameraKit failed.", e);
                sCameraInstance = null;
            }
        } else if (mCameraType == 11) {
            try {
                final Class<?> Factory = Class.forName("com.ss.android.vendorcamera.cameraunit.TEOpCameraUnit");
                final Method createMethod = Factory.getMethod("create", Context.class);
                sCameraInstance = (VendorCameraBase)createMethod.invoke(null, context);
            } catch (Exception e) {
                VendorCameraLog.w("VendorCamera", "create CameraUnit failed.", e);
                sCameraInstance = null;
            }
        }
        // A null instance gives a null result, so callers must check the result of create before
        // use.
        if (sCameraInstance == null) {
            return null;
        } else {
            return new VendorCamera(context);
        }
    }

    /**
     * The constructor is private, so create() is the only way to build an object, and it runs only
     * after the implementation has loaded. Each wrapper gets its own gyro.
     */
    private VendorCamera(Context context) {
        mVendorGyro = new VendorGyro(context);
    }

    /***
     * 初始化输出 log
     *
     * @param logLevel log 等级
     * @param iLog log 输出函数
     */
    public static void initLogOutput(byte logLevel, VendorCameraLog.ILog iLog){
        VendorCameraLog.init(logLevel, iLog);
    }

    /***
     * 增加拍照 Surface
     * @param surface 拍照 Surface
     * @param imageSize Surface管理尺寸设置,可以为null
     * @param VendorCameraSurfaceType Surface类型
     * @param format Surface格式
     */
    public void addCaptureSurface(Surface surface, Size imageSize,
                                  int VendorCameraSurfaceType, int format) {
        mSurfaceManager.addCaptureSurface(surface, imageSize, VendorCameraSurfaceType, format);
    }

    /***
     * 增加预览Surface
     * @param surface 预览Surface
     * @param imageSize 图像大小，可以为null
     * @param VendorCameraSurfaceType Surface类型
     * @param format Surface格式
     */
    public void addPreviewSurface(Surface surface, Size imageSize,
                                  int VendorCameraSurfaceType, int format) {
        mSurfaceManager.addPreviewSurface(surface, imageSize, VendorCameraSurfaceType, format);
    }

    /***
     * 添加录像surface。Surface 类型为录像 ImageReader 时，通过 ImageReader 回调
     * YUV 数据给 VendorBufferCallback。
     *
     * @param imageReader 录像 ImageReader
     * @param surface 录像 Surface
     * @param imageSize 图像大小
     * @param VendorCameraSurfaceType Surface类型
     * @param format Surface格式
     */
    public void addVideoSurface(ImageReader imageReader,
                                Surface surface,
                                Size imageSize,
                                int VendorCameraSurfaceType,
                                int format) {
        // The listener is installed only for surface type 3 with a non-null reader. Every other
        // surface goes straight to the manager.
        if (VendorCameraSurfaceType == 3
                && null != imageReader) {
            if (null == mBufferCallback) {
                VendorCameraLog.w(TAG,
                        "addVideoSurface bufferCallback is null, if you need call back, please set when init");
            }
            // Setting a listener replaces any earlier one on this reader.
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader imageReader) {
                    // acquireLatestImage drops older queued images, and it returns null when no
                    // image is ready.
                    Image mImage = imageReader.acquireLatestImage();
                    if (mImage == null) {
                        return;
                    }
                    try {
                        final int frameWidth = mImage.getWidth();
                        final int frameHeight = mImage.getHeight();

                        // The wall-clock time in milliseconds is scaled to nanoseconds, not taken
                        // from the image timestamp. For example, 1,700 ms becomes 1,700,000,000
                        // ns.
                        final long takeTimeNs = System.currentTimeMillis() * 1000000L;

                        final VendorCameraFrame frame = new VendorCameraFrame(frameWidth, frameHeight, takeTimeNs);
                        // The frame always uses rotation 0 and YUV420, and takes its facing from
                        // the setting saved by open().
                        frame.initYUVPlans(mImage.getPlanes(), 0, VendorCameraFrame.ETEPixelFormat.PIXEL_FORMAT_YUV420, mVendorCameraSetting.mFacing);
                        mBufferCallback.onVideoFrameAvailable(frame);
                    } catch (Exception e) {
                        // Any exception from building the frame or from the callback is printed
                        // and swallowed, so later images are still delivered.
                        e.printStackTrace();
                    } finally {
                        // Closing the image in finally returns its buffer to the reader even when
                        // the callback throws. The planes are no longer valid after this, so the
                        // callback must finish with them before it returns.
                        mImage.close();
                    }

                }
            }, handler);
        }

        // The surface is added to the manager whether or not a listener was installed.
        mSurfaceManager.addVideoSurface(surface, imageSize, VendorCameraSurfaceType, format);
    }

    /***
     * 清除相机对应的Surface
     */
    public void clearSurface() {
        mSurfaceManager.clearAll();
    }

    /**
     * 关闭相机
     */
    public void close() {
        // Surfaces are cleared before the implementation closes. The base close() clears the
        // implementation's feature Bundle.
        mSurfaceManager.clearAll();
        sCameraInstance.close();
    }

    /**
     * This only releases the gyro and does not close the camera, so close() is a separate call.
     */
    public void destroy() {
        mVendorGyro.destroy();
    }

    /***
     * 获取当前配置Surface
     * @return 当前配置Surface
     */
    public Surface getVideoSurface(){
        return sCameraInstance.getVideoSurface();
    }

    /**
     * 初始化相机
     *
     * @param callBack 相机事件回调
     * @param events   数据回调
     * @param state    动作状态回调
     */
    public void init(VendorCameraEvents callBack, VendorBufferCallback events, VendorActionStateCallback state) {
        // The callback is stored before delegating so that a video listener added later can reach
        // it.
        mBufferCallback = events;
        final ExternalVendorCameraEvents externalVendorCameraEvents = new ExternalVendorCameraEvents(callBack);
        sCameraInstance.init(externalVendorCameraEvents, events, state, mSurfaceManager);

        // The gyro is handed to the implementation. The base setGyro ignores it unless a subclass
        // overrides it.
        if (null != mVendorGyro) {
            sCameraInstance.setGyro(mVendorGyro);
        }
    }

    /**
     * 打开相机
     *
     * @param handler 相机类的异步返回结果
     * @param cameraSetting 相机基本配置设置
     * @return 错误码，未设置相机配置时返回 -100
     */
    public int open(Handler handler, VendorCameraSetting cameraSetting) {
        // The handler and setting are saved before the null check, so a failed open with a null
        // setting still replaces the earlier setting with null.
        this.handler = handler;
        mVendorCameraSetting = cameraSetting;

        if (null == cameraSetting) {
            VendorCameraLog.e(TAG, "open failed, must set camera setting");
            return -100;
        }

        return sCameraInstance.open(handler, cameraSetting);
    }

    /**
     * 设置自动曝光
     *
     * @param focusSettings 曝光区域相关配置
     * @return 错误码
     */
    public int setAE(VendorCameraFocusSettings focusSettings) {
        return sCameraInstance.setAE(focusSettings);
    }

    /**
     * 相机定制参数进行设置，需要时重启相机
     * @param bundle 定制参数
     */
    public void setFeatureParameters(Bundle bundle) {
        // The implementation's return value decides the restart: afterSetFeatureRestart runs only
        // when it returns true.
        boolean needAfterRestart = sCameraInstance.setFeatureParameters(bundle);
        if (needAfterRestart) {
            sCameraInstance.afterSetFeatureRestart();
        }
    }

    /**
     * 设置相机对焦点
     *
     * @param focusMode 对焦模式
     * @param focusSettings 对焦相关配置
     * @return 错误码
     */
    public int setFocus(final int focusMode, VendorCameraFocusSettings focusSettings) {
        return sCameraInstance.setFocus(focusMode, focusSettings);
    }

    /***
     * 设置zoom
     * @param zoomMultiple 变焦大小
     * @return 错误码
     */
    public int setZoom(float zoomMultiple) {
        return sCameraInstance.setZoom(zoomMultiple);
    }

    /**
     * 开始捕获图像
     */
    public void startCapture() {
        sCameraInstance.startCapture();
    }

    /***
     * 开始录像
     */
    public void startRecord() {
        sCameraInstance.startRecord();
    }

    /**
     * 停止捕获图像
     */
    public void stopCapture() {
        sCameraInstance.stopCapture();
    }

    /***
     * 结束录像
     */
    public void stopRecord(){
        sCameraInstance.stopRecord();
    }

    /**
     * 切换相机模式
     */
    public void switchMode(VendorCameraSetting cameraSetting) {
        sCameraInstance.switchMode(cameraSetting);
    }

    /**
     * 拍照动作
     */
    public void takePicture() {
        sCameraInstance.takePicture();
    }

    /**
     * 获取对焦模式
     *
     * @return 类型列表
     */
    public int[] getSupportedAutoFocus() {
        return sCameraInstance.getSupportedAutoFocus();
    }

    /**
     * 获取照片可用Size
     * @param iso 图片格式
     * @return 图片尺寸列表
     */
    public List<Size> getSupportedCaptureSizes(int iso) {
        return sCameraInstance.getSupportedCaptureSizes(iso);
    }

    /**
     * 获取指定模式的支持任务类型
     * @param cameraMode 相机模式
     * @return 支持的类型
     */
    public int[] getSupportedModes(String cameraMode) {
        return sCameraInstance.getSupportedModes(cameraMode);
    }


    /**
     * @param <T> 预览界面的类型，例如，对于在屏幕上显示的 TextureView，此值为 SurfaceTexture
     * @param klass 指示 T（预览界面）类型的 Class 对象
     * @return 分辨率列表
     */
    public <T> List<Size> getSupportedPreviewSizes(@NonNull Class<T> klass) {
        return sCameraInstance.getSupportedPreviewSizes(klass);
    }

    /***
     * 获取指定录制视频类型的视频尺寸
     * @param klass 定制视频SurfaceType
     * @param format 格式
     * @param <T> 预览界面的类型，例如，对于在屏幕上显示的 TextureView，此值为 SurfaceTexture
     * @return 视频尺寸列表
     */
    public <T> List<Size> getSupportedVideoSizes(@NonNull Class<T> klass, int format){
        return sCameraInstance.getSupportedVideoSizes(klass, format);
    }

    /**
     * 获取支持的缩放参数信息
     *
     * @return 变焦信息
     */
    public float[] getSupportedZoom() {
        return sCameraInstance.getSupportedZoom();
    }

    /**
     * 获取当前支持的特性的关键查询字段, 经过 setFeatureParameters 设置参数后的新属性
     * @return 特性列表，没有时返回空列表
     */
    public List<String> getCurrentSelectSupportedFeature() {
        List<String> features = sCameraInstance.getCurrentSelectSupportedFeature();
        // A null list from the implementation becomes a new empty list, so callers never get null
        // here.
        return features == null ? new ArrayList<>() : features;
    }

    /**
     * 获取支持的曝光补偿信息
     * @return 曝光补偿
     */
    public List<Float> getExposureCompensation() {
        return sCameraInstance.getExposureCompensation();
    }

    /**
     * 获取相对应的相机具体返回值信息
     * @param key 查询值
     * @return 查询结果
     */
    public <T> T get(CameraCharacteristics.Key<T> key) {
        return sCameraInstance.get(key);
    }

    /**
     * 获取指定参数支持的列表
     * @param mode 参数，例如预览，录制视频，录制录音
     * @return 特性列表
     */
    public List<String> getAllSupportedFeature(int mode, int type) {
        return sCameraInstance.getAllSupportedFeature(mode, type);
    }

    /**
     * 获取指定参数支持大小列表
     * @param key 查询字段
     * @param <T> 参数类型
     * @return 参数范围
     */
    public <T> List<T> getFeatureParameterRange(CameraCharacteristics.Key<T> key, int iso, int mode) {
        return sCameraInstance.getFeatureParameterRange(key, iso, mode);
    }

    /**
     * 获取当前的 ISO 数值
     * @return ISO 数值
     */
    public int getCurrentISOValue() {
        return sCameraInstance.getCurrentISOValue();
    }
}
