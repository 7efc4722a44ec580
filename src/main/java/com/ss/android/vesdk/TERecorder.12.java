package com.ss.android.vesdk;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.ttve.monitor.TEMonitor;
import com.ss.android.ttve.nativePort.TERecorderInterface;
import com.ss.android.ttvecamera.TECameraFrameSetting;
import com.ss.android.ttvecamera.TELogUtils;
import com.ss.android.vesdk.camera.ICameraCapture;
import com.ss.android.vesdk.camera.TECamera;
import com.ss.android.vesdk.filterparam.VEBaseFilterParam;
import com.ss.android.vesdk.filterparam.VEColorFilterParam;
import com.ss.android.vesdk.filterparam.VEMakeUpFilterParam;
import com.ss.android.vesdk.proxy.TEFuncProxy;
import com.ss.android.vesdk.proxy.TEVideoGifBgProxy;
import com.ss.android.vesdk.render.VESurfaceCallback;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 录制功能模块
 */
public class TERecorder extends TERecorderBase implements TECamera.OnCameraInfoListener, VESurfaceCallback {

    public TERecorderInterface mRecorder;
    public VEEffect mEffect;

    public static class TrackStatus {
        public static final int PLAY = 0; //正常播放音/视频
        public static final int PAUSE = 1; //播放过程中暂停
        public static final int SEEK = 2; //播放过程中跳转
    }

    public enum CamWithVideoType {
        CAM_WITH_VIDEO_TYPE_NORMAL,
        CAM_WITH_VIDEO_TYPE_DUET,
        CAM_WITH_VIDEO_TYPE_REACTION,
        CAM_WITH_VIDEO_TYPE_VIDEO_BG,
        CAM_WITH_VIDEO_TYPE_KARAOKE,
        CAM_WITH_VIDEO_TYPE_KARAOKE_PURE_AUDIO,
        CAM_WITH_VIDEO_TYPE_VIDEO_GIF_BG
    }

    public enum RecordStatus {
        IDLE, //无工作
        INTED, //会话已建立
        RUNNING, //预览已启动
        RECORDING //录制已启动
    }

    private VEPreviewSettings mVEPreviewSettings;
    private ICameraCapture mCameraCapture;
    private VEDisplaySettings mDisplaySettings;
    private TECameraFrameSetting mFrameSetting;
    private int mCamTrack = 0;

    /**
     * Filter type key mapped to the param object and the track filter index returned by
     * addTrackFilter.
     */
    private Map<Integer, Pair<VEBaseFilterParam, Integer>> mFilterMap = new HashMap<>();
    private AtomicBoolean mIsDuringScreenshot = new AtomicBoolean(false);

    private TEFuncProxy mFuncProxy = null;
    private final Object mFuncLock = new Object();
    private CamWithVideoType mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_NORMAL;
    private boolean mStopRecordWhenStopPreviewing = false;
    private boolean mNeedDelay = false;
    private boolean mNeedTwoFrame = false;
    /**
     * Stored as an ordinal; the HD shot maps 0, 1 and 2 to mirror modes.
     */
    private int mMirrorMode = VERecorder.VEMirrorMode.NO_MIRROR.ordinal();

    @Override
    public void onPause() {

    }

    @Override
    public void setFocus(VEFocusSettings focusSettings) {
        // Without a camera capture the focus request is dropped with a warning.
        if (mCameraCapture != null) {
            mCameraCapture.focusAtPoint(focusSettings);
        } else {
            VELogUtil.w("TERecorder", "no Camera capture to setFocus");
        }
    }

    @Override
    public void setVolume(float speechVolume, float musicVolume) {
        mRecorder.setFloat("MicVolume", speechVolume);
        mRecorder.setFloat("BgmVolume", musicVolume);
    }

    @Override
    public void setCustomVideoBg(String backgroundGreenVideo, String gifPath) {
        synchronized (mFuncLock) {
            // 已有的代理不是视频GIF背景时先销毁
            if (mFuncProxy != null && !(mFuncProxy instanceof TEVideoGifBgProxy)) {
                mFuncProxy.onDestroy();
                mFuncProxy = null;
            }
            // Both paths must be non-empty. An existing GIF proxy is reused via changeGif instead
            // of being recreated, and an empty path removes the proxy.
            if (!TextUtils.isEmpty(backgroundGreenVideo) && !TextUtils.isEmpty(gifPath)) {
                if (mFuncProxy == null) {
                    mFuncProxy = new TEVideoGifBgProxy(this, backgroundGreenVideo, gifPath);
                    mFuncProxy.onCreate();
                } else {
                    ((TEVideoGifBgProxy) mFuncProxy).changeGif(backgroundGreenVideo, gifPath);
                }
                // The video type is switched only when a GIF background is applied.
                mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_VIDEO_GIF_BG;
            } else if (mFuncProxy != null) {
                mFuncProxy.onDestroy();
                mFuncProxy = null;
            }
        }
    }

    @Override
    public int setFaceMakeUp(String jsonPath) {
        // Key 26 holds the makeup param and its track filter index. A found entry reuses the same
        // param object, so the update path sends the mutated original.
        Pair<VEBaseFilterParam, Integer> filter = mFilterMap.get(26);
        VEMakeUpFilterParam makeUpFilterParam = null;
        if (filter != null) {
            makeUpFilterParam = (VEMakeUpFilterParam) filter.first;
        } else {
            makeUpFilterParam = new VEMakeUpFilterParam();
        }
        int index = -1;
        if (filter != null) {
            index = filter.second;
        }

        makeUpFilterParam.resPath = jsonPath == null ? "" : jsonPath;
        // A negative index means the filter was never added. If addTrackFilter returns a negative
        // value, that value is stored and the next call tries to add again.
        if (index >= 0) {
            mEffect.updateTrackFilterParam(index, makeUpFilterParam);
        } else {
            index = mEffect.addTrackFilter(0, mCamTrack, makeUpFilterParam, -1, -1);
        }
        // An existing pair already points at the mutated param and its index, so only a new one is
        // built.
        if (filter == null) {
            filter = new Pair<>((VEBaseFilterParam) makeUpFilterParam, index);
        }
        mFilterMap.put(26, filter);


        return 0;
    }

    @Override
    public void setFilter(String path, String filterType, float strength) {
        // setFilter and setFilterNew share key 7 and the same param object. Once setFilterNew sets
        // useFilterV3, it stays true for later setFilter updates.
        Pair<VEBaseFilterParam, Integer> filter = mFilterMap.get(7);
        VEColorFilterParam colorfilterParam = null;
        if (filter != null) {
            colorfilterParam = (VEColorFilterParam) filter.first;
        } else {
            colorfilterParam = new VEColorFilterParam();
        }
        int index = -1;
        if (filter != null) {
            index = filter.second;
        }
        colorfilterParam.leftFilterPath = path == null ? "" : path;
        colorfilterParam.rightFilterPath = filterType;
        colorfilterParam.position = strength;

        if (index >= 0) {
            mEffect.updateTrackFilterParam(index, colorfilterParam);
        } else {
            index = mEffect.addTrackFilter(0, mCamTrack, colorfilterParam, -1, -1);
            // The pair is rebuilt only after an add; on update the stored pair still references
            // the same mutated param.
            filter = new Pair<>((VEBaseFilterParam) colorfilterParam, index);
        }
        mFilterMap.put(7, filter);
    }

    // 新滤镜接口
    @Override
    public void setFilterNew(String path, String filterType, float selected, float strength,
                             float previousItemStrength) {

        Pair<VEBaseFilterParam, Integer> filter = mFilterMap.get(7);
        VEColorFilterParam colorfilterParam = null;
        if (filter != null) {
            colorfilterParam = (VEColorFilterParam) filter.first;
        } else {
            colorfilterParam = new VEColorFilterParam();
        }
        int index = -1;
        if (filter != null) {
            index = filter.second;
        }
        colorfilterParam.leftFilterPath = path == null ? "" : path;
        colorfilterParam.rightFilterPath = filterType == null ? "" : filterType;
        colorfilterParam.position = selected;
        colorfilterParam.intensity = strength; // 选中滤镜当前强度
        colorfilterParam.rightIntensity = previousItemStrength; // 上一个滤镜当前强度

        // 使用V3版滤镜
        colorfilterParam.useFilterV3 = true;

        if (index >= 0) {
            mEffect.updateTrackFilterParam(index, colorfilterParam);
        } else {
            index = mEffect.addTrackFilter(0, mCamTrack, colorfilterParam, -1, -1);
            filter = new Pair<>((VEBaseFilterParam) colorfilterParam, index);
        }
        mFilterMap.put(7, filter);
    }


    /**
     * 停止录制，失败时直接回调结果
     *
     * @return 停止录制的结果
     */
    @Override
    public int stopRecord(VEListener.VECallListener listener) {
        // Stored before stopping so an asynchronous completion can reach the listener.
        mStopRecordCallback = listener;
        int ret = stopRecord();
        if (ret != 0) {
            // Failures are reported at once unless the stop was triggered by stopping the preview.
            // The code is returned either way.
            if (listener != null && !mStopRecordWhenStopPreviewing) {
                listener.onDone(ret);
            }
        }
        return ret;
    }

    public VEListener.VECallListener mStopRecordCallback;

    @Override
    public void setSwapDuetRegion(boolean mIsSwapRegion) {
    }

    @Override
    public boolean previewDuetVideo() {
        return false;
    }

    @Override
    public void setPreviewDuetVideoPaused(boolean isPause) {
    }

    @Override
    public void setReactionBorderParam(int videoWidth, int videoHeight) {
    }

    @Override
    public void setDropFrame(int vsync) {
    }

    @Override
    public void setPreviewRotation(int degree) {
    }

    @Override
    public int setBeautyIntensity(int beautyType, float intensity) {
        return 0;
    }

    @Override
    public void setCaptureMirror(boolean mirror) {
    }

    @Override
    public void setReactPosMarginInVideoRecordPixel(
            int videoWidth,
            int videoHeight,
            int posX,
            int posY) {
    }

    @Override
    public void preSurfaceCreated() {
    }

    @Override
    public void afterSurfaceDestroyed() {
    }

    @Override
    public float getCameraFps() {
        return 0.0f;
    }

    @Override
    public int stopRecord(boolean z) {
        return 0;
    }

    @Override
    public int shotScreen(String fileName, int viewWidth, int viewHeight, boolean afterPreview,
                          boolean needWM, Bitmap.CompressFormat format, VERecorder.IShotScreenCallback callback,
                          boolean z2) {
        return shotScreen(fileName, viewWidth, viewHeight, afterPreview, needWM, format, callback);
    }

    /**
     * 获取渲染图片功能
     *
     * @param viewWidth    获取图片的宽
     * @param viewHeight   获取图片的高
     * @param afterPreview 获取图片是否在屏幕上绘制预览
     * @param needEffect   获取图片是否带特效
     * @param callback     获取图片回调
     * @return <0 fail;=0 success
     */
    @Override
    public int shotScreen(int viewWidth, int viewHeight, boolean afterPreview, boolean needEffect,
                          final VERecorder.IBitmapShotScreenCallback callback) {
        //截图时，不允许其他的调用
        if (mIsDuringScreenshot.get()) {
            VELogUtil.w("TERecorder", "Last screenshot not complete");
            callback.onShotScreen(null, -1);
            return -1;
        }

        final boolean isSyncCapture = mVEPreviewSettings.isSyncCapture();
        final Bitmap directBitmap;
        if (isSyncCapture) {
            // In sync capture a bitmap of the requested size is allocated per call and passed down
            // to be filled directly.
            directBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        } else {
            directBitmap = null;
        }

        mIsDuringScreenshot.set(true);
        // Elapsed time from this request to the frame callback is reported to TEMonitor.
        final long shotScreenStartTime = System.currentTimeMillis();
        VEGetFrameSettings.IGetFrameCallback getFrameCallback = new VEGetFrameSettings.IGetFrameCallback() {
            @Override
            public void onResult(int[] pixels, int width, int height) {
                TEMonitor.perfLong(0, "te_record_shot_screen_time", System.currentTimeMillis() - shotScreenStartTime);
                Bitmap bitmap = null;
                // The flag is cleared before any callback runs, so a callback may start the next
                // screenshot itself.
                mIsDuringScreenshot.set(false);

                /**
                 * 同步预览使用，直接使用width==-1 && height==-1 来判断
                 * 直接拿用户传过来的bitmap，不用每次都创建
                 */
                if (!isSyncCapture || directBitmap == null || pixels != null || width != -1 || height != -1) {
                    // getPreviewFrame error
                    if (null == pixels) {
                        callback.onShotScreen(bitmap, -1);
                        return;
                    }

                    bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                    callback.onShotScreen(bitmap, 0);
                } else {
                    // Reached only in sync capture when the frame came back as null pixels with
                    // width and height both -1. The direct bitmap was filled in place, so it is
                    // handed over as is and no new bitmap is built.
                    bitmap = directBitmap;
                    callback.onShotScreen(bitmap, 0);
                }
            }
        };
        return getPreviewFrame(new VEGetFrameSettings.Builder()
                .setGetFrameType(VEGetFrameSettings.VEGetFrameType.NORMAL_GET_FRAME_MODE)
                .setDrawToScreen(afterPreview)
                .setEffectType(needEffect ? VEGetFrameSettings.VEGetFrameEffectType.FULL_EFFECT : VEGetFrameSettings.VEGetFrameEffectType.NO_EFFECT)
                .setFitMode(VEGetFrameSettings.VEGetFrameFitMode.CENTER_CROP)
                .setTargetResolution(new VESize(viewWidth, viewHeight))
                .setGetFrameCallback(getFrameCallback)
                .setDirectBitmap(directBitmap)
                .setNeedDelay(mNeedDelay)
                .build()
        );
    }

    /**
     * 渲染图片到屏幕
     */
    @Override
    public void renderFrame(Bitmap bitmap, int outWidth, int outHeight, boolean showWM, final VERecorder.VEFrameRenderCallback callback) {
        VEFrame vef = VEFrame.createByteBufferFrame(bitmap, 0L);
        final VEGetFrameSettings getFrameSettings = new VEGetFrameSettings.Builder()
                .setGetFrameType(VEGetFrameSettings.VEGetFrameType.RENDER_PICTURE_MODE)
                .setDrawToScreen(true)
                .setEffectType(VEGetFrameSettings.VEGetFrameEffectType.FULL_EFFECT)
                .setFitMode(VEGetFrameSettings.VEGetFrameFitMode.CENTER_CROP)
                .setTargetResolution(new VESize(outWidth, outHeight))
                .build();

        // A heap buffer sized to the bitmap's byte count, so array() exposes the copied pixels.
        // For example, 720x1280 at 4 bytes per pixel is 3,686,400 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        // Width, height and rotation come from the VEFrame built from the same bitmap. The frame
        // is kept in mFrameSetting.
        mFrameSetting = new TECameraFrameSetting(
                buffer.array(),
                buffer.capacity(), vef.getWidth(), vef.getHeight(),
                vef.getRotation(), VEFrame.ETEPixelFormat.TEPixFmt_ARGB8.ordinal());
        mRecorder.renderFrame(mFrameSetting, getFrameSettings);
    }

    /**
     * 图片截屏功能
     *
     * @param viewWidth            获取图片的宽
     * @param viewHeight           获取图片的高
     * @param afterPreview         获取图片是否带特效
     * @param callback             获取图片回调
     * @param needShotOriginPicOnly 是否需要返回原图
     * @param originPicCallback     原图回调
     * @param enableUpscaleShot 是否需要高清截屏功能
     * @return <0 fail;=0 success
     */
    @Override
    public int shotScreen(int viewWidth, int viewHeight, boolean afterPreview,
                          final VERecorder.IBitmapShotScreenCallback callback, final boolean needShotOriginPicOnly,
                          final VERecorder.IVEFrameShotScreenCallback originPicCallback, boolean enableUpscaleShot) {
        //截图时，不允许其他的调用
        if (mIsDuringScreenshot.get()) {
            VELogUtil.w("TERecorder", "Last screenshot not complete");
            callback.onShotScreen(null, -1);
            return -1;
        }

        mIsDuringScreenshot.set(true);
        // The original picture is offered only when effects are requested as well;
        // needShotOriginPicOnly alone is not enough.
        final boolean needShotOriginPic = afterPreview && needShotOriginPicOnly;

        final long shotHDScreenStartTime = System.currentTimeMillis();
        VESize shotScreenSize = new VESize(viewWidth, viewHeight);

        // Size adaptation applies only in binding-view mode with display settings and a positive
        // surface size. Otherwise the requested size is used unchanged.
        if (mIsBindingViewMode && mDisplaySettings != null) {
            VESize inputSize = new VESize(viewWidth, viewHeight);
            final VESize surfaceSize = mDisplaySettings.getRenderSize();

            // 存在必须按照宽高比截图的情况，这里做下适配
            if (surfaceSize != null && surfaceSize.width > 0 && surfaceSize.height > 0) {
                shotScreenSize = aspectRenderSizeToAnotherSize(inputSize, surfaceSize);

                // 适配失败， 用老逻辑
                if (shotScreenSize.width <= 0 || shotScreenSize.height <= 0) {
                    TELogUtils.e("TERecorder", "aspect shot screen size err: " + shotScreenSize);
                    shotScreenSize = new VESize(viewWidth, viewHeight);
                }
            }
        }

        final boolean isSyncCapture = mVEPreviewSettings.isSyncCapture();
        final Bitmap directBitmap;
        if (isSyncCapture) {
            directBitmap = Bitmap.createBitmap(shotScreenSize.width, shotScreenSize.height, Bitmap.Config.ARGB_8888);
        } else {
            directBitmap = null;
        }

        VEGetFrameSettings.VEMirrorMode mirrorMode = VEGetFrameSettings.VEMirrorMode.NO_MIRROR;
        // Maps the stored ordinal: 0 none, 1 X, 2 Y. Any other value keeps NO_MIRROR.
        switch (mMirrorMode) {
            case 0:
                mirrorMode = VEGetFrameSettings.VEMirrorMode.NO_MIRROR;
                break;
            case 1:
                mirrorMode = VEGetFrameSettings.VEMirrorMode.X_MIRROR;
                break;
            case 2:
                mirrorMode = VEGetFrameSettings.VEMirrorMode.Y_MIRROR;
                break;
            default:
                break;
        }

        VEGetFrameSettings.IGetFrameCallback getFrameCallback = new VEGetFrameSettings.IGetFrameCallback() {
            @Override
            public void onResult(int[] data, int width, int height) {
                TEMonitor.perfLong(0, "te_record_shot_hd_screen_time", System.currentTimeMillis() - shotHDScreenStartTime);
                Bitmap bitmap = null;
                // Cleared before delivering results, so a caller may chain another shot from
                // inside the callback.
                mIsDuringScreenshot.set(false);
                /**
                 * 同步预览使用，直接使用width==-1 && height==-1 来判断
                 * 直接拿用户传过来的bitmap，不用每次都创建
                 */
                if (!isSyncCapture || directBitmap == null || data != null || width != -1 || height != -1) {
                    if (null == data) {
                        callback.onShotScreen(bitmap, -1);
                        return;
                    }
                    bitmap = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
                    callback.onShotScreen(bitmap, 0);
                    // The original picture goes out only in single-frame HD mode; with two frames
                    // requested this path sends the bitmap alone.
                    if (needShotOriginPic && !mNeedTwoFrame) {
                        VEFrame vef = VEFrame.createIntArrayFrame(data, width, height, 0, 0L,
                                VEFrame.ETEPixelFormat.TEPixFmt_RGBA8);
                        originPicCallback.onShotScreen(vef, 0);
                    }
                } else {
                    // Same rule as the other shot: null data with width and height both -1 in sync
                    // capture means the direct bitmap already holds the frame. The async path
                    // passes no direct bitmap, so it never lands here.
                    bitmap = directBitmap;
                    callback.onShotScreen(bitmap, 0);
                }
            }
        };

        if (isSyncCapture) {
            // Two-frame requests use normal mode instead of HD mode.
            return getPreviewFrame(new VEGetFrameSettings.Builder()
                    .setGetFrameType(mNeedTwoFrame ? VEGetFrameSettings.VEGetFrameType.NORMAL_GET_FRAME_MODE : VEGetFrameSettings.VEGetFrameType.HD_GET_FRAME_MODE)
                    .setDrawToScreen(true)
                    .setEffectType(afterPreview ? VEGetFrameSettings.VEGetFrameEffectType.FULL_EFFECT : VEGetFrameSettings.VEGetFrameEffectType.NO_EFFECT)
                    .setFitMode(VEGetFrameSettings.VEGetFrameFitMode.CENTER_CROP)
                    .setTargetResolution(shotScreenSize)
                    .setGetFrameCallback(getFrameCallback)
                    .setMirrorMode(mirrorMode)
                    .setDirectBitmap(directBitmap)
                    .setNeedDelay(mNeedDelay)
                    .build());
        } else {
            // Second stage of the async path. The raw frame is re-rendered in picture mode with
            // effects per afterPreview, mirroring and the adapted size. Its callback clears the
            // busy flag and delivers the bitmap.
            final VEGetFrameSettings getFrameSettings = new VEGetFrameSettings.Builder()
                    .setGetFrameType(VEGetFrameSettings.VEGetFrameType.RENDER_PICTURE_MODE)
                    .setDrawToScreen(true)
                    .setEffectType(afterPreview ? VEGetFrameSettings.VEGetFrameEffectType.FULL_EFFECT : VEGetFrameSettings.VEGetFrameEffectType.NO_EFFECT)
                    .setFitMode(VEGetFrameSettings.VEGetFrameFitMode.CENTER_CROP)
                    .setTargetResolution(shotScreenSize)
                    .setGetFrameCallback(getFrameCallback)
                    .setNeedProcessAsCameraFrame(false)
                    .setMirrorMode(mirrorMode)
                    .setDirectBitmap(directBitmap)
                    .build();

            // 先取无特效的原始帧，再按渲染图片模式重新渲染
            VEGetFrameSettings.IGetFrameCallback getFrameCallback1 = new VEGetFrameSettings.IGetFrameCallback() {
                @Override
                public void onResult(int[] data, int width, int height) {
                    if (null == data) {
                        // The second stage will never run, so the busy flag must be cleared here
                        // or every later shot would report busy.
                        mIsDuringScreenshot.set(false);
                        callback.onShotScreen(null, -1);
                        return;
                    }
                    VEFrame vef = VEFrame.createIntArrayFrame(data, width, height, 0, 0L,
                            VEFrame.ETEPixelFormat.TEPixFmt_RGBA8);
                    // In the async path the original picture is sent before re-rendering, whatever
                    // mNeedTwoFrame says.
                    if (needShotOriginPic) {
                        originPicCallback.onShotScreen(vef, 0);
                    }
                    renderFrame(vef, getFrameSettings);
                }
            };

            // First stage: fetch the frame with no effects, without drawing and with no target
            // size. Its callback feeds the second stage.
            return getPreviewFrame(new VEGetFrameSettings.Builder()
                    .setGetFrameType(VEGetFrameSettings.VEGetFrameType.NORMAL_GET_FRAME_MODE)
                    .setDrawToScreen(false)
                    .setEffectType(VEGetFrameSettings.VEGetFrameEffectType.NO_EFFECT)
                    .setFitMode(VEGetFrameSettings.VEGetFrameFitMode.CENTER_CROP)
                    .setGetFrameCallback(getFrameCallback1)
                    .setNeedDelay(mNeedDelay)
                    .build());
        }
    }


    /**
     * 本地导入图片渲染功能
     *
     * @param pictureFilePath 图片文件路径
     */
    @Override
    public void renderFrame(String pictureFilePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // decodeFile fills outWidth and outHeight with the decoded size, so the picture renders at
        // its own resolution. An undecodable file only logs.
        Bitmap bitmap = BitmapFactory.decodeFile(pictureFilePath, options);
        if (bitmap == null) {
            TELogUtils.e("TERecorder", "error picture");
            return;
        }
        renderFrame(bitmap, options.outWidth, options.outHeight, false, null);
    }

    /**
     * 图片截屏功能
     *
     * @param settings 截屏设置
     * @return <0 fail;=0 success
     */
    @Override
    public int shotScreen(VEShotScreenSettings settings) {
        // These are stored before the size check, so they also affect later shots that take other
        // overloads, even when this call returns -100.
        mNeedDelay = settings.isNeedDelay();
        mNeedTwoFrame = settings.isNeedTwoFrame();
        final VESize hdSize = settings.getTargetResolution();
        // A missing target size returns -100 before any callback is called.
        if (null == hdSize) {
            VELogUtil.w("TERecorder", "size is null, can not shotscreen");
            return -100;
        }
        // Bitmap plus frame callback selects the HD overload, which receives isNeedEffect as
        // afterPreview. A bitmap callback alone selects the effect overload. A screen callback
        // selects the file overload. No callback gives -1.
        if (null != settings.getBitmapCallback()) {
            if (null != settings.getFrameCallback()) {
                return shotScreen(hdSize.width, hdSize.height,
                        settings.isNeedEffect(),
                        settings.getBitmapCallback(),
                        settings.isNeedOriginPic(),
                        settings.getFrameCallback(),
                        settings.isEnableUpscaleShot());
            } else {
                return shotScreen(hdSize.width, hdSize.height,
                        settings.isNeedPreviewAfterShotScreen(),
                        settings.isNeedEffect(),
                        settings.getBitmapCallback());
            }
        } else if (null != settings.getScreenCallback()) {
            return shotScreen(settings.getFileName(), hdSize.width, hdSize.height,
                    settings.isNeedPreviewAfterShotScreen(),
                    settings.isNeedEffect(),
                    settings.getFormat(), settings.getScreenCallback());
        } else {
            VELogUtil.w("TERecorder", "All screenshot callback are null");
            return -1;
        }
    }

    @Override
    public void addSticker(final Bitmap sticker, final int x, final int y) {
    }

    @Override
    public void clearSticker() {
    }

}
