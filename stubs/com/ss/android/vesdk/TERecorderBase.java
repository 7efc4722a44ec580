// Stand-in for the video SDK's recorder base: the state every recorder shares (context, resources, render view, settings, listeners); TERecorder does the recording.
package com.ss.android.vesdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.Surface;
import com.bef.effectsdk.message.MessageCenter;
import com.bytedance.bpea.basics.Cert;
import com.ss.android.medialib.model.EnigmaResult;
import com.ss.android.medialib.presenter.IStickerRequestCallback;
import com.ss.android.medialib.presenter.ITEVideoController;
import com.ss.android.medialib.presenter.MediaRecordPresenter;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.ttve.model.VETrackParams;
import com.ss.android.ttvecamera.TECameraBase;
import com.ss.android.ttvecamera.systemresmanager.TESystemResManager;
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
import com.ss.android.vesdk.filterparam.VEEffectFilterParam;
import com.ss.android.vesdk.lens.VEBaseRecorderLensParams;
import com.ss.android.vesdk.lens.VELumaDetectParams;
import com.ss.android.vesdk.lens.VEOneKeyProcessParams;
import com.ss.android.vesdk.lens.VETaintSceneDetectParams;
import com.ss.android.vesdk.listener.VEDisplayParamsListener;
import com.ss.android.vesdk.model.VEPrePlayParams;
import com.ss.android.vesdk.model.VEPrePlayStopParams;
import com.ss.android.vesdk.model.VERecordPerformanceData;
import com.ss.android.vesdk.render.VERenderView;
import com.ss.android.vesdk.runtime.VEMapBufferInfo;
import com.ss.android.vesdk.runtime.VERecorderResManager;
import com.ss.android.vesdk.stream.port.IStreamClient;
import java.util.List;
import java.util.Map;

public abstract class TERecorderBase {
    public TESystemResManager mSystemResManager;
    public String mDetectModelsDir;
    public boolean mEnableEffectAmazing;
    public boolean mEnableWaterMark;
    public VERecorder.VEFaceInfoCallback mFaceInfoCallback;
    public VERecorder.VESkeletonDetectCallback mSkeletonDetectCallback;
    public VERecorder.VESmartBeautyCallback mSmartBeautyCallback;
    public VERecorder.VECameraZoomListener mCameraZoomListener;
    public VERecorder.DetectListener mDetectListener;
    public int mDetectListenerFlag;
    public VERecorder.OnFrameAvailableListenerExt mOnFrameAvailableListenerExt;
    public VERecorder.VESATZoomListener mSATZoomListener;
    public VERecorder.VEShaderZoomListener mShaderZoomListener;
    public VEVolumeParam mVolumeParam;
    public float mPlayVolume;
    public float mRecordVolume;
    public VEWatermarkParam mWatermarkParam;
    public boolean mIsEnableVBoost;
    public VERenderView mRenderView;
    public VEAudioCapture mVEAudioCapture;
    public boolean mEnableEarBack;
    public VERecordMode mVERecordMode = VERecordMode.DEFAULT;
    public boolean mAttachAudioFromOther;
    public boolean mIsBindingViewMode;
    public VEVideoEncodeSettings mVideoEncodeSettings;
    public VEAudioEncodeSettings mAudioEncodeSettings;
    public Context mContext;
    public int recordLagCount;
    public int recordLagMaxDuration;
    public int recordLagTotalDuration;
    public int previewLagCount;
    public int previewLagMaxDuration;
    public int previewLagTotalDuration;
    public float recordRenderFps;
    public float recordWriteFps;
    public VEDuetSettings mVEDuetSettings;
    public VERecorderResManager mResManager;
    public VEReactSettings mVEReactSettings;
    public int recordCount;
    public float mViewportPaddingBottomInRadio34;
    public VEListener.VERecorderStateListener mRecorderStateListener;
    public VEListener.VECameraStateExtListener mCameraStateListener;
    public VECameraSettings mCameraSettings;
    public String mBgmPath;
    public long mTrimIn;
    public long mTrimOut;
    public int mBgmType;
    public int mPreviewRadioMode;
    public VESize mRenderViewSize;
    public boolean mRenderViewSizeChanged;
    public TERecorderBase(Context p0, VERecorderResManager p1, VERenderView p2) {
        mContext = p0;
        mResManager = p1;
        mRenderView = p2;
        mIsBindingViewMode = p2 != null;
    }
    public boolean getEnableVBoost() {
        return false;
    }
    public abstract int bindStreamToClip(IStreamClient p0, VETrackParams p1, VEClipParam p2);
    public abstract void capture(int p0, int p1, int p2, boolean p3, boolean p4, VERecorder.ILightSoftCallback p5, VERecorder.IBitmapCaptureCallback p6);
    public abstract void captureNightEnhance(VECaptureRequest.NightEnhanceConfig p0, VERecorder.IBitmapCaptureCallback p1);
    public abstract void changeCamera();
    public abstract void changeDuetVideo(String p0, String p1);
    public abstract boolean changePreviewSize(VESize p0);
    public abstract void changeRecordMode(VERecordMode p0);
    public abstract int changeRenderSize(VESize p0);
    public int changeResManager(VERecorderResManager p0) {
        mResManager = p0;
        return 0;
    }
    public abstract int changeSurface(Surface p0);
    public abstract int changeSurfaceSync(Surface p0, int p1, int p2);
    public abstract void changeVideoEncodeSettings(VEVideoEncodeSettings p0);
    public abstract void changeVideoOutputSize(int p0, int p1);
    public abstract void clearAllFrags();
    public abstract void clearDisplayColor(int p0, int p1, int p2, int p3);
    public abstract int concat(String p0, String p1, int p2, String p3, String p4);
    public abstract void concatAsync(String p0, String p1, int p2, String p3, String p4, VEListener.VECallListener p5, int p6);
    public abstract int appendComposerNodes(String[] p0, int p1);
    public abstract int[] checkComposerNodeExclusion(String p0, String p1);
    public abstract void clearLandMarkDetectListener();
    public abstract void addLandMarkDetectListener(VELandMarkDetectListener p0);
    public abstract boolean addMetadata(String p0, String p1);
    public abstract void addRecorderStateListener(VEListener.VERecorderStateListener p0);
    public abstract int addTrack(int p0, VETrackParams p1);
    public abstract int animateImageToPreview(String p0, String p1);
    public abstract int animateImagesToPreview(List<String> p0, List<VEFrame> p1);
    public abstract int alignTo(int p0, int p1, int p2, int p3);
    public abstract void attachCameraCapture(ICameraCapture p0);
    public abstract void addAudioConsumer(VEAudioCaptureListener p0);
    public abstract void addDataSource(VEDataSource p0);
    public abstract int init(VECameraSettings p0, VEVideoEncodeSettings p1, VEAudioEncodeSettings p2, String p3, String p4);
    public abstract void enableAudio(boolean p0);
    public abstract void enableAudioRecorder(boolean p0, Cert p1);
    public abstract void enableDuetMicRecord(boolean p0);
    public abstract void enableEffect(boolean p0);
    public abstract long getEffectHandler();
    public void enableEffectAmazing(boolean p0) {
        mEnableEffectAmazing = p0;
    }
    public abstract void enablePictureTestMode(boolean p0, boolean p1);
    public abstract void enableRecordingMp4(boolean p0);
    public abstract void enableLensProcess(int p0, boolean p1);
    public abstract void enableTimestampCallback(boolean p0);
    public abstract ICameraCapture detachCameraCapture();
    public abstract void disableRender(boolean p0);
    public abstract long getEndFrameTime();
    public abstract int getPreviewFrame(VEGetFrameSettings p0);
    public abstract int getPreviewFrameWithOrigin(VEGetFrameSettings p0);
    public abstract ICameraCapture getCurrentCameraCapture();
    public abstract int getLastRecordFrameNum();
    public abstract VERecordPerformanceData getLastPerformanceData();
    public int getMicState() {
        return 0;
    }
    public abstract EnigmaResult getEnigmaResult();
    public abstract void enableSceneRecognition(boolean p0);
    public abstract void enableStickerRecognition(boolean p0);
    public abstract void enableSkeletonDetect(boolean p0);
    public abstract void enableFaceExtInfo(int p0);
    public abstract void enableSmartBeauty(boolean p0);
    public abstract void enableScan(boolean p0, long p1);
    public abstract void handleEffectAudio(boolean p0, long p1);
    public abstract void handleEffectAudioPlay(boolean p0);
    public abstract void enableFirstFrameBypassEffectFrame(boolean p0);
    public abstract VEFrame getFrameByConfig(VERecorder.FrameConfig p0);
    public abstract String[] getRecordedVideoPaths();
    public abstract int getRecordCount();
    public abstract void deleteLastFrag();
    public abstract int deleteFrag(int p0);
    public void enableWaterMark(boolean p0) {
        mEnableWaterMark = p0;
    }
    public abstract void downExposureCompensation();
    public abstract TECameraBase.ExposureCompensationInfo getCameraECInfo();
    public abstract long getSegmentAudioPlayBackTimestamp();
    public abstract long getPrePlayTimeStamp();
    public abstract String getReactAudioPath();
    public abstract String getDuetAudioPath();
    public abstract VERecordMode getCurRecordMode();
    public abstract long getSegmentAudioUS();
    public abstract long getSegmentFrameTimeUS();
    public abstract int getRecordStatus();
    public abstract IVERecorderModelControl getRecorderModelControl();
    public abstract IVERecorderPrePlayControl getRecorderPrePlayControl();
    public abstract ITEVideoController getVideoController();
    public abstract String getComposerNodePaths();
    public abstract float getComposerNodeValue(String p0, String p1);
    public abstract String getResourceMultiViewTag(String p0);
    public abstract int[] getReactRegionInRecordVideoPixel();
    public abstract int[] getReactRegionInViewPixel();
    public abstract int[] getReactionPosMarginInViewPixel();
    public abstract float getReactionWindowRotation();
    public abstract VEAudioCaptureListener getAudioConsumer();
    public abstract float getFilterIntensity(String p0);
    public abstract void enableFaceBeautifyDetect(int p0);
    public abstract int[] getPreviewRenderRect();
    public abstract float[] getAECSuggestVolume();
    public abstract VEAudioCaptureSettings getSuggestionSettingsForKaraoke();
    public abstract void initDuet(VEDuetSettings p0);
    public abstract void initFaceBeautifyDetectExtParam(VEFaceBeautifyDetectExtParam p0);
    public abstract void initFaceBeautyDetectExtParam(VEFaceBeautyDetectExtParam p0);
    public abstract void initFaceDetectExtParam(VEFaceDetectExtParam p0);
    public abstract int initFollowingShotWindow(String p0, long p1, long p2);
    public abstract void initHDRNetDetectExtParam(VEHDRNetDetectExtParam p0);
    public abstract void initHandDetectExtParam(VEHandDetectExtParam p0);
    public void initReact(VEReactSettings p0) {
        mVEReactSettings = p0;
    }
    public abstract boolean isGestureRegistered(VEGestureEvent p0);
    public abstract boolean isSupportedExposureCompensation();
    public abstract int loadDraft(VERecordDraft p0);
    public abstract void notifyFollowShotSurfaceChanged(int p0, int p1, int p2, boolean p3);
    public abstract void notifySurfaceChanged(int p0, int p1, int p2, boolean p3);
    public abstract void onCameraPreviewSizeChanged(int p0, int p1);
    public void onDestroy() {
    }
    public abstract void pauseEffectAudio(boolean p0);
    public abstract int pausePlayTrack(int p0, int p1);
    public abstract int pausePrePlay();
    public abstract int pauseRender();
    public abstract void pauseRenderAsync(VEListener.VECallListener p0);
    public abstract boolean posInReactionRegion(int p0, int p1);
    public abstract void preventTextureRender(boolean p0);
    public abstract int processTouchEvent(float p0, float p1);
    public abstract float queryShaderStep();
    public abstract int queryZoomAbility();
    public abstract void recoverCherEffect(VECherEffectParam p0);
    public abstract void regEffectAlgorithmCallback(VERecorder.VEEffectAlgorithmCallback p0);
    public void regFaceInfoCallback(VERecorder.VEFaceInfoCallback p0) {
        mFaceInfoCallback = p0;
    }
    public void regSkeletonDetectCallback(VERecorder.VESkeletonDetectCallback p0) {
        mSkeletonDetectCallback = p0;
    }
    public void regSmartBeautyCallback(VERecorder.VESmartBeautyCallback p0) {
        mSmartBeautyCallback = p0;
    }
    public abstract void releaseGPUResources();
    public abstract void releaseGPUResourcesAsync(VEListener.VECallListener p0);
    public abstract int reloadComposerNodes(String[] p0, int p1);
    public abstract void removeAudioConsumer(VEAudioCaptureListener p0);
    public abstract int removeComposerNodes(String[] p0, int p1);
    public void removeFaceInfoCallback(VERecorder.VEFaceInfoCallback p0) {
        if (mFaceInfoCallback == p0) {
            mFaceInfoCallback = null;
        }
    }
    public abstract void removeLandMarkDetectListener(VELandMarkDetectListener p0);
    public abstract void removeRecorderStateListener(VEListener.VERecorderStateListener p0);
    public abstract int removeTrack(int p0, int p1);
    public abstract void renderFrame(VEFrame p0, VEGetFrameSettings p1);
    public abstract int replaceComposerNodes(String[] p0, int p1, String[] p2, int p3);
    public abstract float rotateReactionWindow(float p0);
    public abstract void runTask(Runnable p0);
    public abstract int[] scaleReactionWindow(float p0);
    public abstract int seekTrack(int p0, int p1, long p2);
    public abstract void sendEffectMsg(int p0, long p1, long p2, String p3);
    public abstract int setAlgorithmPreConfig(int p0, int p1);
    public abstract void setAudioCaptureListener(VEAudioCaptureListener p0);
    public abstract void setAudioConsumer(VEAudioCaptureListener p0);
    public abstract void setBackground(int p0, int p1, int p2, int p3);
    public abstract int setBeautyFace(int p0, String p1);
    public abstract int setBeautyFaceIntensity(float p0, float p1);
    public abstract void setBgmMute(boolean p0);
    public abstract void setCameraFirstFrameOptimize(boolean p0);
    public void setCameraStateListener(VEListener.VECameraStateExtListener p0) {
        mCameraStateListener = p0;
    }
    public void setCameraZoomListener(VERecorder.VECameraZoomListener p0) {
        mCameraZoomListener = p0;
    }
    public abstract void setCaptureMirror(int p0);
    public abstract void setCommonCallback(VECommonCallback p0);
    public abstract int setComposerMode(int p0, int p1);
    public abstract int setComposerNodes(String[] p0, int p1);
    public abstract int setComposerResourcePath(String p0);
    public abstract void setCustomVideoBg(String p0, String p1, String p2);
    public abstract void setDLEEnable(boolean p0);
    public abstract void setDetectInterval(int p0);
    public void setDetectListener(VERecorder.DetectListener p0, int p1) {
        mDetectListener = p0;
        mDetectListenerFlag = p1;
    }
    public abstract void setDeviceRotation(float[] p0);
    public abstract void setDisplayParamsListener(VEDisplayParamsListener p0);
    public abstract int setDisplaySettings(VEDisplaySettings p0);
    public abstract void setDuetVideoCompleteCallback(Runnable p0);
    public abstract void setEffectBgmEnable(boolean p0);
    public abstract int setEffectMaxMemoryCache(int p0);
    public abstract void setEffectMessageListener(MessageCenter.Listener p0);
    public abstract int setEnableAEC(boolean p0, String p1);
    public abstract void setEnableDuetV2(boolean p0);
    public abstract int setEnableEarBack(boolean p0);
    public abstract int setEnableLoudness(boolean p0, int p1);
    public abstract void setExposureCompensation(int p0);
    public abstract void setExternalFaceMakeupOpacity(String p0, float p1, float p2);
    public abstract int setFaceMakeUp(String p0, float p1, float p2);
    public abstract int setFaceReshape(String p0, float p1, float p2);
    public abstract int setFilter(String p0, float p1, boolean p2);
    public abstract int setFilterNew(String p0, float p1);
    public abstract void setFocus(float p0, float p1);
    public abstract void setFocusWithFaceDetect();
    public VERenderView getRenderView() {
        return null;
    }
    public abstract void setFollowShotDisplayDegree(int p0);
    public abstract void setFollowingShotWindowsBackground(int p0, int p1, int p2, int p3);
    public abstract void setForceAlgorithmEnableCount(int p0);
    public abstract void setForceAlgorithmExecuteCount(int p0);
    public abstract void setFrameEffectCallback(VERecorder.VEFrameEffectCallback p0);
    public abstract void setHandDetectLowpowerEnable(boolean p0);
    public abstract void setImageExposure(float p0);
    public abstract int setLandscape(int p0, int p1, int p2);
    public abstract void setLargeMattingModelEnable(boolean p0);
    public abstract void setLensParams(VEBaseRecorderLensParams p0, VERecorder.VERecorderLensCallback p1);
    public abstract int setMaleMakeupState(boolean p0);
    public abstract void setMusicNodes(String p0);
    public abstract void setOnErrorListener(VECommonCallback p0);
    public void setOnFrameAvailableListenerExt(VERecorder.OnFrameAvailableListenerExt p0) {
        mOnFrameAvailableListenerExt = p0;
    }
    public abstract void setOnInfoListener(VECommonCallback p0);
    public void setPaddingBottomInRatio34(float p0) {
        mViewportPaddingBottomInRadio34 = p0;
    }
    public abstract void setPreviewRatio(int p0, float p1, VESize p2, VESize p3);
    public abstract boolean setReactionMaskImagePath(String p0, boolean p1);
    public int setRecordBGM(String p0, long p1, long p2, int p3) {
        mBgmPath = p0;
        mTrimIn = p1;
        mTrimOut = p2;
        mBgmType = p3;
        return 0;
    }
    public abstract void setRecordMaxDuration(long p0);
    public abstract int setRecordPrepareTime(long p0);
    public void setRecorderStateListener(VEListener.VERecorderStateListener p0) {
        mRecorderStateListener = p0;
    }
    public abstract void setRenderCacheString(String p0, String p1);
    public abstract void setRenderCacheTexture(String p0, String p1);
    public abstract int setReshapeIntensity(int p0, float p1);
    public abstract int setReshapeIntensityDict(Map<Integer,Float> p0);
    public abstract int setReshapeParam(String p0, Map<Integer,Float> p1);
    public abstract int setReshapeResource(String p0);
    public void setSATZoomListener(VERecorder.VESATZoomListener p0) {
        mSATZoomListener = p0;
    }
    public abstract int setSafeArea(int p0, VESafeAreaParams[] p1);
    public abstract void setScanArea(float p0, float p1, float p2, float p3);
    public void setShaderZoomListener(VERecorder.VEShaderZoomListener p0) {
        mShaderZoomListener = p0;
    }
    public abstract boolean setSharedTextureStatus(boolean p0);
    public abstract int setSkinTone(String p0);
    public abstract int setSkinToneIntensity(float p0);
    public abstract void setStickerRequestCallback(IStickerRequestCallback p0);
    public abstract void setSwapReactionRegion(boolean p0);
    public abstract int setTrackSpeed(int p0, int p1, float p2);
    public abstract int setVEEffectParams(VEEffectParams p0);
    public abstract void setVideoBgSpeed(double p0);
    public void setVolume(VEVolumeParam p0) {
        mVolumeParam = p0;
    }
    public void setWaterMark(VEWatermarkParam p0) {
        mWatermarkParam = p0;
    }
    public abstract int shotScreen(String p0, int p1, int p2, boolean p3, boolean p4, Bitmap.CompressFormat p5, VERecorder.IShotScreenCallback p6);
    public abstract int slamDeviceConfig(boolean p0, boolean p1, boolean p2, boolean p3);
    public abstract int slamGetTextBitmap(VERecorder.OnARTextBitmapCallback p0);
    public abstract int slamGetTextLimitCount(VERecorder.OnARTextCallback p0);
    public abstract int slamGetTextParagraphContent(VERecorder.OnARTextCallback p0);
    public abstract int slamNotifyHideKeyBoard(boolean p0);
    public abstract int slamProcessDoubleClickEvent(float p0, float p1);
    public abstract int slamProcessIngestAcc(double p0, double p1, double p2, double p3);
    public abstract int slamProcessIngestGra(double p0, double p1, double p2, double p3);
    public abstract int slamProcessIngestGyr(double p0, double p1, double p2, double p3);
    public abstract int slamProcessIngestOri(double[] p0, double p1);
    public abstract int slamProcessPanEvent(float p0, float p1, float p2, float p3, float p4);
    public abstract int slamProcessRotationEvent(float p0, float p1);
    public abstract int slamProcessScaleEvent(float p0, float p1);
    public abstract int slamProcessTouchEventByType(int p0, float p1, float p2, int p3);
    public abstract int slamSetInputText(String p0, int p1, int p2, String p3);
    public abstract int slamSetLanguage(String p0);
    public abstract int startFollowingShotPreview(Surface p0);
    public abstract int startPlayTrack(int p0, int p1);
    public abstract int startPrePlay(VEPrePlayParams p0);
    public abstract void startShaderZoom(float p0);
    public abstract void startAudioRecorder(Cert p0);
    public abstract void stopAudioRecorder(Cert p0);
    public abstract void stopFollowShowRender(boolean p0);
    public abstract int stopPrePlay(VEListener.VECallListener p0);
    public abstract int stopPreviewParallel();
    public abstract void startPreview(Surface p0);
    public abstract void startPreviewAsync(Surface p0, VEListener.VECallListener p1);
    public abstract void stopPreview();
    public abstract void stopPreviewAsync(VEListener.VECallListener p0);
    public abstract int startRecord(float p0);
    public abstract void startRecordAsync(float p0, VEListener.VECallListener p1);
    public abstract int stopRecord();
    public int getVBoostTimeout() {
        return 0;
    }
    public abstract void stopRecordAsync(VEListener.VECallListener p0);
    public abstract int startRender();
    public abstract void startRenderAsync(VEListener.VECallListener p0);
    public abstract void stopRender(boolean p0);
    public abstract void startZoom(float p0);
    public abstract void stopZoom();
    public abstract void startCameraPreview(ICameraPreview p0);
    public abstract void stopCameraPreview();
    public abstract void surfaceChanged(Surface p0, int p1, int p2, int p3);
    public abstract void surfaceCreated(Surface p0);
    public abstract void surfaceDestroyed(Surface p0);
    public abstract boolean suspendGestureRecognizer(VEGestureEvent p0, boolean p1);
    public abstract int switchCameraMode(int p0);
    public abstract int switchEffectInternal(VEEffectFilterParam p0);
    public abstract void switchTorch(boolean p0);
    public abstract int tryRestore(List<VETimeSpeedModel> p0, String p1, int p2, int p3);
    public abstract void tryRestoreAsync(List<VETimeSpeedModel> p0, String p1, int p2, int p3, VEListener.VECallListener p4);
    public abstract void unBindStreamFromClip(IStreamClient p0, VETrackParams p1);
    public void unRegFaceInfoCallback() {
        mFaceInfoCallback = null;
    }
    public void unRegSkeletonDetectCallback() {
        mSkeletonDetectCallback = null;
    }
    public void unRegSmartBeautyCallback() {
        mSmartBeautyCallback = null;
    }
    public abstract void unregEffectAlgorithmCallback();
    public abstract void upExposureCompensation();
    public abstract void updateAlgorithmRuntimeParam(int p0, float p1);
    public abstract void updateCameraOrientation();
    public abstract int updateClipsTimelineParam(int p0, int p1, Map<Integer,VEClipTimelineParam> p2);
    public abstract int updateComposerNode(String p0, String p1, float p2);
    public abstract int updateMultiComposerNodes(int p0, String[] p1, String[] p2, float[] p3);
    public abstract int[] updateReactionRegion(int p0, int p1, int p2, int p3, float p4);
    public abstract void updateRotation(float p0, float p1, float p2);
    public abstract int updateTrack(int p0, int p1, VETrackParams p2);
    public abstract void updateVideoDecodeChainByTimeline();
    public abstract void useAudioGraphOutput(boolean p0, boolean p1, boolean p2, boolean p3);
    public abstract void useMusic(boolean p0);
    public abstract int changeSurface(Surface p0, int p1, int p2);
    public abstract int[] checkComposerNodeExclusion(String p0, String p1, String p2);
    public abstract int concat(String p0, String p1, int p2, String p3, String p4, int p5);
    public abstract VEEffect getEffect();
    public abstract int init(VECameraSettings p0, VEVideoEncodeSettings p1, VEAudioEncodeSettings p2, VEPreviewSettings p3, String p4, String p5);
    public abstract int init(ICameraCapture p0, VEVideoEncodeSettings p1, VEAudioEncodeSettings p2, VEPreviewSettings p3, String p4, String p5, boolean p6);
    public abstract int startRecord(String p0, float p1);
    public abstract int startRecord(String p0, String p1, float p2);
    public abstract void capture(int p0, boolean p1, boolean p2, VERecorder.ILightSoftCallback p3, VERecorder.IBitmapCaptureCallback p4);
    public abstract int stopPreview(boolean p0);
    public abstract void stopPreviewAsync(VEListener.VECallListener p0, boolean p1);
    public abstract void setFocus(float p0, float p1, int p2, int p3);
    public abstract void enableAudioRecorder(boolean p0);
    public abstract void setDeviceRotation(float[] p0, double p1);
    public abstract void setFocusWithFaceDetect(VEFocusSettings p0);
    public abstract boolean processTouchEvent(VETouchPointer p0, int p1);
    public abstract int stopPrePlay(VEListener.VECallListener p0, VEPrePlayStopParams p1);
    public abstract void deleteLastFrag(VEListener.VECallListener p0);
    public abstract int startPlayTrack(int p0, int p1, boolean p2);
    public abstract void startAudioRecorder();
    public abstract void stopAudioRecorder();
    public abstract void onPause();
    public abstract void setFocus(VEFocusSettings p0);
    public void setVolume(float p0, float p1) {
        mPlayVolume = p0;
        mRecordVolume = p1;
    }
    public abstract void setCustomVideoBg(String p0, String p1);
    public abstract int setFaceMakeUp(String p0);
    public abstract void setFilter(String p0, String p1, float p2);
    public abstract void setFilterNew(String p0, String p1, float p2, float p3, float p4);
    public abstract int stopRecord(VEListener.VECallListener p0);
    public abstract void setSwapDuetRegion(boolean p0);
    public abstract boolean previewDuetVideo();
    public abstract void setPreviewDuetVideoPaused(boolean p0);
    public abstract void setReactionBorderParam(int p0, int p1);
    public abstract void setDropFrame(int p0);
    public abstract void setPreviewRotation(int p0);
    public abstract int setBeautyIntensity(int p0, float p1);
    public abstract void setCaptureMirror(boolean p0);
    public abstract void setReactPosMarginInVideoRecordPixel(int p0, int p1, int p2, int p3);
    public abstract void preSurfaceCreated();
    public abstract void afterSurfaceDestroyed();
    public abstract float getCameraFps();
    public abstract int stopRecord(boolean p0);
    public abstract int shotScreen(String p0, int p1, int p2, boolean p3, boolean p4, Bitmap.CompressFormat p5, VERecorder.IShotScreenCallback p6, boolean p7);
    public abstract int shotScreen(int p0, int p1, boolean p2, boolean p3, VERecorder.IBitmapShotScreenCallback p4);
    public abstract void renderFrame(Bitmap p0, int p1, int p2, boolean p3, VERecorder.VEFrameRenderCallback p4);
    public abstract int shotScreen(int p0, int p1, boolean p2, VERecorder.IBitmapShotScreenCallback p3, boolean p4, VERecorder.IVEFrameShotScreenCallback p5, boolean p6);
    public abstract void renderFrame(String p0);
    public abstract int shotScreen(VEShotScreenSettings p0);
    public abstract void addSticker(Bitmap p0, int p1, int p2);
    public abstract void clearSticker();
    public int switchEffect(VEEffectFilterParam p0) {
        return 0;
    }
    public int getPreviewLagTotalDuration() {
        return 0;
    }
    public int getPreviewLagMaxDuration() {
        return 0;
    }
    public int getPreviewLagCount() {
        return 0;
    }
    public double getRenderFrameTime() {
        return 0d;
    }
    public double getRenderEffectTime() {
        return 0d;
    }
    public float getMaxZoom() {
        return 0f;
    }
    public void setRecorderPreviewListener(VEListener.VERecorderPreviewListener p0) {
    }
    public void setClientState(int p0) {
    }
    public void enableNewAudioCapture(boolean p0) {
    }
    public void startCameraPreview() {
    }
    public void setPreSavePcmSize(int p0) {
    }
    public void setVideoEncodeRotation(int p0) {
    }
    public float getRecordRenderFps() {
        return 0f;
    }
    public double getRecordPreviewFpsStart() {
        return 0d;
    }
    public double getRecordPreviewFpsEnd() {
        return 0d;
    }
    public float getRecordRenderDropFps() {
        return 0f;
    }
    public int getRecordLagCount() {
        return 0;
    }
    public int getRecordLagTotalDuration() {
        return 0;
    }
    public int getRecordLagMaxDuration() {
        return 0;
    }
    public int init(VECameraSettings p0, VEVideoEncodeSettings p1, VEAudioEncodeSettings p2, VEPreviewSettings p3, String p4, String p5, boolean p6) {
        return 0;
    }
    public void setDebugSettings(VEDebugSettings p0) {
    }
    public void regHandDetectCallback(int[] p0, VERecorder.VEHandDetectCallback p1) {
    }
    public void unRegHandDetectCallback() {
    }
    public void registerCherEffectParamCallback(VERecorder.VECherEffectParamCallback p0) {
    }
    public VECameraSettings.CAMERA_FACING_ID getCameraFacing() {
        return null;
    }
    public void renderFrame(VEFrame p0, int p1, int p2, VERecorder.VEFrameRenderCallback p3) {
    }
    public boolean setEffectAudioManagerCallback(VERecorder.AudioManagerCallback p0) {
        return false;
    }
    public void setDeviceRotation(int p0) {
    }
    public MediaRecordPresenter getInternalRecorder() {
        return null;
    }
    public void setCaptureResize(boolean p0, int[] p1, int[] p2) {
    }
    public void enableRecordBGMToMp4(boolean p0) {
    }
    public void enableVolumeDetect(boolean p0) {
    }
    public void enableAudioPlayerFromVE(boolean p0) {
    }
    public void setAudioRecordStateCallback(VEListener.VEAudioRecordStateCallback p0) {
    }
    public void setAudioRecorderStateListener(VEListener.VEAudioRecorderStateListener p0) {
    }
    public void setAudioRecordVolumeDetectCallback(VEListener.VEAudioRecordVolumeCallback p0) {
    }
    public void setAudioDevice(boolean p0) {
    }
    public void setOnPictureTakenProxyListener(VERecorder.OnPictureTakenProxyListener p0) {
    }
    public void setOnPreviewDataCallbackListener(VERecorder.OnPreviewDataCallbackListener p0) {
    }
    public void chooseAreaFromRatio34(float p0) {
    }
    public void setCameraClose(boolean p0) {
    }
    public void attachCameraSettings(VECameraSettings p0) {
    }
    public void startMediaRecord(String p0, ICameraCapture p1) {
    }
    public void stopMediaRecord(ICameraCapture p0) {
    }
    public void pauseMediaRecord() {
    }
    public void resumeMediaRecord() {
    }
    public void enableGetPropTrack(boolean p0) {
    }
    public void setLensParams(VETaintSceneDetectParams p0, VERecorder.VERecorderLensCallback p1) {
    }
    public void setLensParams(VELumaDetectParams p0, VERecorder.VERecorderLensCallback p1) {
    }
    public void setLensParams(VEOneKeyProcessParams p0, VERecorder.VERecorderLensCallback p1) {
    }
    public VEAudioCapture getAudioCapture() {
        return null;
    }
    public VEMapBufferInfo getMapBuffer() {
        return null;
    }
    public void setMockPreviewSettings(Bitmap p0, int p1, int p2) {
    }
    public void setVoiceActivityDetectCallback(VEListener.VEVoiceActivityDetectionCallback p0) {
    }
    public boolean getSmallWindowSnapshot(int p0, int p1, VERecorder.VESmallWindowSnapshotListener p2) {
        return false;
    }
    public float getPreviewDropFps() {
        return 0f;
    }
    public float getPreviewRenderFps() {
        return 0f;
    }
    public float getRecordWriteFps() {
        return 0f;
    }
    public int tryRestore(String p0, int p1, int p2, int p3, int p4) {
        return 0;
    }
    public void setEffectSlamEnable(boolean p0) {
    }
    public boolean swapMainAndPipRenderTarget(boolean p0) {
        return false;
    }
    public boolean addPipRenderTarget(Surface p0, int p1, int p2, Bitmap p3, boolean p4) {
        return false;
    }
    public void setAlgorithmChangeMsgEnable(int p0, boolean p1) {
    }
    public void regSceneDetectCallback(VERecorder.VESceneDetectCallback p0) {
    }
    public void unregSceneDetectCallback() {
    }
    public void addSlamDetectListener(VERecorder.VESlamDetectListener p0) {
    }
    public void removeSlamDetectListener(VERecorder.VESlamDetectListener p0) {
    }
    public void chooseSlamFace(int p0) {
    }
    public int getSlamFaceCount() {
        return 0;
    }
    public int setSlamFace(Bitmap p0) {
        return 0;
    }
    public void enableRecordFlip(boolean p0) {
    }
    public void enablePBO(boolean p0) {
    }
    public VERecorder.OnPictureTakenProxyListener getPictureTakenProxyListener() {
        return null;
    }
    public boolean fetchDistortionInfo(VERecorder.VEDistortionInfoCallback p0) {
        return false;
    }
    public Object getStyleAudioProxy() {
        return null;
    }
    public Object getStyleProxy() {
        return null;
    }
    public void configStyleResourceFinder(AssetManager p0) {
    }
    public void setUseMultiPreviewRatio(boolean p0) {
    }
    public void setPreviewRadioListener(VERecorder.VEPreviewRadioListener p0) {
    }
    public void forceFirstFrameHasEffect(boolean p0) {
    }
    public void onResume() {
    }
    public abstract void switchFlashMode(VECameraSettings.CAMERA_FLASH_MODE p0);
    public abstract void changeCamera(VECameraSettings.CAMERA_FACING_ID p0);
    public int shotScreen(int p0, int p1, int p2, boolean p3, boolean p4, Bitmap.CompressFormat p5, VERecorder.IShotScreenCallback p6) {
        return 0;
    }
    public int shotScreen(String p0, int p1, int p2, boolean p3, int p4, Bitmap.CompressFormat p5, VERecorder.IShotScreenCallback p6) {
        return 0;
    }
    public boolean isSupportWideAngle(VECameraSettings.CAMERA_TYPE p0) {
        return false;
    }
    public int shotScreen(int p0, int p1, boolean p2, VERecorder.IBitmapShotScreenCallback p3, boolean p4, Bitmap.CompressFormat p5, VERecorder.IShotScreenCallback p6) {
        return 0;
    }
}
