/*
 * Holds the options and callbacks for taking a photo: the target image size and angle, which frame
 * source to shoot from, a set of boolean switches, and optional night-enhancement settings. It is
 * a plain mutable holder with getters and setters. Only setFrameSource checks its input, and every
 * callback field starts as null, so a reader must handle a missing callback.
 */
package com.ss.android.vesdk;

import java.util.List;

/**
 * 照片拍摄需要的附加参数
 */
public class VECaptureRequest {
    /**
     * 拍照帧源为正常编辑预览帧
     */
    public static final int FRAME_SOURCE_PREVIEW_STREAM = 1;
    /**
     * 拍照帧源为独立拍照低采样帧
     */
    public static final int FRAME_SOURCE_CAPTURE_STREAM = 0;
    /**
     * Starts true, together with mEnableUpscaleShot and mNeedEffectRender. The other flags start
     * false, so a new request has only these three switched on.
     */
    private boolean mEnableShotScreenAfterCaptureFailed = true;
    /**
     * Width and height start at 0 and are never checked. Any int, including a negative one, is
     * stored as given.
     */
    private int mImageWidth;
    private int mImageHeight;
    /**
     * 图像期望的角度
     */
    private int mImageDegree;
    /**
     * 原图回调，required = false
     */
    private boolean mNeedOriginPic = false;
    /**
     * 帧源，required = false
     * {@link #FRAME_SOURCE_PREVIEW_STREAM}
     * {@link #FRAME_SOURCE_CAPTURE_STREAM}
     */
    private int mFrameSource = FRAME_SOURCE_PREVIEW_STREAM;
    /**
     * 上采样截帧，required = false
     */
    private boolean mEnableUpscaleShot = true;
    /**
     * 强制使用预览帧拍照
     */
    private boolean mForceUseFramePreviewSource = false;

    /**
     * prevent {@link com.ss.android.vesdk.VERecorder.OnRenderListener#onRenderResult} is called
     * used by snap photo
     */
    private boolean mPreventRenderAfterRender;

    /**
     * if need effect render: Watermark, co-screen...
     *      true : for photo, you should enable the following feature: Watermark, co-screen, timestamp
     *      false: for preview, you should enable all the following feature except takePicture
     */
    private boolean mNeedEffectRender = true;
    /**
     * 静态图像滤镜使用
     */
    private VERecorder.ILightSoftCallback mLightSoftCallback = null;

    /**
     * Left unset, so it is false until setNeedPreviewAfterCapture is called.
     * mPreventRenderAfterRender also starts false this way.
     */
    private boolean mNeedPreviewAfterCapture;
    private VERecorder.IBitmapCaptureCallback mBitmapCaptureCallback = null;
    private VERecorder.IBitmapShotScreenCallback mBitmapShotScreenCallback = null;
    private VERecorder.IVEFrameShotScreenCallback mVeFrameShotScreenCallback = null;
    /**
     * Null means no night-enhancement settings were given. Otherwise the object is held by
     * reference, so later changes to its public fields show through this getter.
     */
    private NightEnhanceConfig mNightEnhanceConfig = null;

    public VERecorder.IBitmapCaptureCallback getBitmapCaptureCallback() {
        return mBitmapCaptureCallback;
    }

    public VERecorder.IBitmapShotScreenCallback getBitmapShotScreenCallback() {
        return mBitmapShotScreenCallback;
    }

    public boolean isEnableShotScreenAfterCaptureFailed() {
        return mEnableShotScreenAfterCaptureFailed;
    }

    public int getFrameSource() {
        return mFrameSource;
    }

    public int getImageDegree() {
        return mImageDegree;
    }

    public int getImageHeight() {
        return mImageHeight;
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public VERecorder.ILightSoftCallback getLightSoftCallback() {
        return mLightSoftCallback;
    }

    public VERecorder.IVEFrameShotScreenCallback getVeFrameShotScreenCallback() {
        return mVeFrameShotScreenCallback;
    }

    public boolean isForceUseFramePreviewSource() {
        return mForceUseFramePreviewSource;
    }

    public boolean isPreventRenderAfterRender() {
        return mPreventRenderAfterRender;
    }

    public boolean isNeedEffectRender() {
        return mNeedEffectRender;
    }

    public NightEnhanceConfig getNightEnhanceConfig() {
        return mNightEnhanceConfig;
    }

    public boolean isNeedPreviewAfterCapture() {
        return mNeedPreviewAfterCapture;
    }

    public boolean isNeedOriginPic() {
        return mNeedOriginPic;
    }

    public void setNeedPreviewAfterCapture(boolean needPreviewAfterCapture) {
        mNeedPreviewAfterCapture = needPreviewAfterCapture;
    }

    public void setBitmapCaptureCallback(VERecorder.IBitmapCaptureCallback bitmapCallback) {
        mBitmapCaptureCallback = bitmapCallback;
    }

    public void setBitmapShotScreenCallback(VERecorder.IBitmapShotScreenCallback bitmapShotScreenCallback) {
        mBitmapShotScreenCallback = bitmapShotScreenCallback;
    }

    public void setEnableShotScreenAfterCaptureFailed(boolean enableShotScreenAfterCaptureFailed) {
        mEnableShotScreenAfterCaptureFailed = enableShotScreenAfterCaptureFailed;
    }

    public void setFrameSource(int frameSource) {
        // Any value other than 1 or 0 throws before the field is written, so a rejected call
        // leaves the earlier source in place. For example, passing 2 throws
        // UnsupportedOperationException and the source stays at its default of 1.
        if (frameSource != FRAME_SOURCE_PREVIEW_STREAM && frameSource != FRAME_SOURCE_CAPTURE_STREAM) {
            throw new UnsupportedOperationException("unknown source...");
        }

        mFrameSource = frameSource;
    }

    /**
     * No range check or normalisation is done here, so 450 is kept as 450.
     */
    public void setImageDegree(int imageDegree) {
        mImageDegree = imageDegree;
    }

    public void setImageHeight(int imageHeight) {
        mImageHeight = imageHeight;
    }

    public boolean isEnableUpscaleShot() {
        return mEnableUpscaleShot;
    }

    public void setEnableUpscaleShot(boolean enableUpscaleShot) {
        this.mEnableUpscaleShot = enableUpscaleShot;
    }

    public void setImageWidth(int imageWidth) {
        mImageWidth = imageWidth;
    }

    public void setLightSoftCallback(VERecorder.ILightSoftCallback lightSoftCallback) {
        mLightSoftCallback = lightSoftCallback;
    }

    public void setVeFrameShotScreenCallback(VERecorder.IVEFrameShotScreenCallback frameShotScreenCallback) {
        mVeFrameShotScreenCallback = frameShotScreenCallback;
    }

    public void setForceUseFramePreviewSource(boolean forceUseFramePreviewSource) {
        mForceUseFramePreviewSource = forceUseFramePreviewSource;
    }

    public void setPreventRenderAfterRender(boolean preventRenderAfterRender) {
        mPreventRenderAfterRender = preventRenderAfterRender;
    }

    public void setNeedEffectRender(boolean needEffectRender) {
        mNeedEffectRender = needEffectRender;
    }

    public void setNeedOriginPic(boolean needOriginPic) {
        mNeedOriginPic = needOriginPic;
    }

    /**
     * Replaces any earlier config, and passing null turns the settings off again.
     */
    public void setNightEnhanceConfig(NightEnhanceConfig nightEnhanceConfig) {
        mNightEnhanceConfig = nightEnhanceConfig;
    }

    /**
     * 夜间拍照增强参数
     */
    public static class NightEnhanceConfig {
        /**
         * All fields are public and are set directly, with no checks, so burstType may hold values
         * other than these two constants. The defaults describe a single-frame run with default
         * exposures, no models, no dump, default source size and FORMAT_NV21 input.
         */
        public static final int BURST_TYPE_NORMAL = 0;
        public static final int BURST_TYPE_BURST = 1;
        public static final int FORMAT_NV21 = 6;
        // 需要拍照的类型， 0:单帧， 1:瀑布流
        public int burstType = BURST_TYPE_NORMAL;
        // 曝光值数组， null表示使用默认
        public List<Integer> aeExposureValues = null;
        // 超分模型的绝对路径， ""表示不用超分
        public String vrsrModelPath = "";
        // 皮肤分割模型的绝对路径，""表示不用皮肤分割
        public String skinSegModelPath = "";
        // 是否将中间结果图片dump出来
        public boolean enableDump = false;
        // dump文件夹位置
        public String dumpPathDir = "";
        // directRender:True：将当前帧保存为bitmap，并更新Texture直接渲染到屏幕，适用于开启耗时算法的dump模式； False：屏蔽渲染&拍照，适用于关闭dump模式。
        public boolean directRender = true;
        // source image width. 0即使用默认值
        public int sourceWidth = 0;
        // source image height. 0即使用默认值
        public int sourceHeight = 0;
        // 帧间隔
        public int frameInterval = 0;
        // iso/awb/exposure/wb均值变化小于一定阈值时停止拍照
        public boolean canStopRepeating = false;
        // pixel format of nv21 source
        public int format = FORMAT_NV21;
    }

}
