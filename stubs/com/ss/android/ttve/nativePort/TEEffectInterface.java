// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttve.nativePort;

import com.ss.android.medialib.listener.FaceDetectListener;
import com.ss.android.medialib.presenter.IStickerRequestCallback;
import com.ss.android.vesdk.VEBachAlgorithmCallback;
import com.ss.android.vesdk.VELandMarkDetectListener;
import com.ss.android.vesdk.VERecorder;
import java.util.List;

public class TEEffectInterface {
    private IStickerRequestCallback mStickerRequestCallback;
    private FaceDetectListener mFaceDetectListener;
    private VELandMarkDetectListener mLandMarkDetectCallback;
    private VERecorder.OnARTextBitmapCallback mARTextBitmapCallback;
    private VERecorder.OnARTextCallback mARTextParagraphContentCallback;
    private TEEffectCallback.TECallback mFaceInfoCallback;
    private VERecorder.VEEffectAlgorithmCallback mEffectAlgorithmInfoCallback;
    private VERecorder.VESmartBeautyCallback mSmartBeautyCallback;
    private VERecorder.VESkeletonDetectCallback mSkeletonDetectCallback;
    public int callEffectInterface(TEBundle p0) {
        return 0;
    }
    public int callEffectInterfaceWithResult(TEBundle p0, TEBundle p1) {
        return 0;
    }
    public void setSkeletonDetectCallback(VERecorder.VESkeletonDetectCallback p0) {
        mSkeletonDetectCallback = p0;
    }
    public void setSmartBeautyCallback(VERecorder.VESmartBeautyCallback p0) {
        mSmartBeautyCallback = p0;
    }
    public void setEffectAlgorithmInfoCallback(VERecorder.VEEffectAlgorithmCallback p0) {
        mEffectAlgorithmInfoCallback = p0;
    }
    public void setFaceInfoCallback(TEEffectCallback.TECallback p0) {
        mFaceInfoCallback = p0;
    }
    public void regBachAlgorithmCallback(List<VEBachAlgorithmCallback> p0) {
    }
    public void unregBachAlgorithmCallback() {
    }
    public Object callEffectInterfaceWithResult(TEBundle p0) {
        return null;
    }
    public void setARTextParagraphContentCallback(VERecorder.OnARTextCallback p0) {
        mARTextParagraphContentCallback = p0;
    }
    public void setARTextBitmapCallback(VERecorder.OnARTextBitmapCallback p0) {
        mARTextBitmapCallback = p0;
    }
    public void setLandMarkDetectCallback(VELandMarkDetectListener p0) {
        mLandMarkDetectCallback = p0;
    }
    public void setFaceDetectListener(FaceDetectListener p0) {
        mFaceDetectListener = p0;
    }
    public void setStickerRequestCallback(IStickerRequestCallback p0) {
        mStickerRequestCallback = p0;
    }
}
