/*
 * Wraps a native effect engine behind the IEffect calls. Nearly every method packs its arguments
 * into a TEBundle, tags it with an InterfaceDef command code under effectInterfaceName (usually
 * with the normal engine type too), and hands it to mEffectInterface. The call either returns only
 * a status or fills a second bundle that carries results back. On top of that the class keeps
 * per-type reference counts of detection algorithms, so face info, smart beauty and scanning can
 * share one face-detect track and remove it only when its last user leaves. Listener lists for
 * face info and landmarks let one native callback fan out to many Java listeners, and the instance
 * registers with MessageCenter when built and unregisters in destroy.
 */
package com.ss.android.vesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bef.effectsdk.message.MessageCenter;
import com.ss.android.medialib.listener.FaceDetectListener;
import com.ss.android.medialib.model.EnigmaResult;
import com.ss.android.medialib.presenter.IStickerRequestCallback;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.ttve.monitor.ApplogUtils;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttve.nativePort.TEEffectCallback;
import com.ss.android.ttve.nativePort.TEEffectInterface;
import com.ss.android.ttve.nativePort.TEImageFactory;
import com.ss.android.ttve.nativePort.TEParcelWrapper;
import com.ss.android.vesdk.algorithm.VEBaseAlgorithmParam;
import com.ss.android.vesdk.algorithm.VEEnigmaDetectAlgorithmParam;
import com.ss.android.vesdk.algorithm.VEFaceBeautifyDetectExtParam;
import com.ss.android.vesdk.algorithm.VEFaceBeautyDetectExtParam;
import com.ss.android.vesdk.algorithm.VEFaceDetectExtParam;
import com.ss.android.vesdk.algorithm.VEHDRNetDetectExtParam;
import com.ss.android.vesdk.algorithm.VEHandDetectExtParam;
import com.ss.android.vesdk.effect.IEffect;
import com.ss.android.vesdk.faceinfo.VEFaceAttributeInfo;
import com.ss.android.vesdk.faceinfo.VEFaceDetectInfo;
import com.ss.android.vesdk.filterparam.VEBaseFilterParam;
import com.ss.android.vesdk.gesture.VEGesture;
import com.ss.android.vesdk.runtime.VERuntime;
import com.ss.android.vesdk.slam.VESlamArPlatformInfo;
import com.ss.android.vesdk.util.TEBundleFactory;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing MessageCenter.Listener as well as IEffect means engine messages reach
 * onMessageReceived for as long as the instance stays registered, which lasts from construction
 * until destroy.
 */
public class VEEffect implements IEffect, MessageCenter.Listener {
    private static final String TAG = "VEEffect";

    /**
     * Native bridge that every command bundle passes through. The reg and set methods also install
     * native-side callbacks on it, so it holds those callbacks as well as executing commands.
     */
    public TEEffectInterface mEffectInterface;
    private static final int ALGORITHM_NUM = 32;
    /**
     * One reference count per algorithm type, indexed by the same type numbers used as keys of
     * mAlgorithmMap (for example 0, shared by face info and smart beauty). A type number of 32 or
     * more would fall outside this array.
     */
    private int[] mAlgorithmCount;
    /**
     * Maps a TEEffectScene ordinal to the algorithm type numbers that scene needs. It is filled
     * once in init and read when the face-info scene is counted up or down.
     */
    private Map<Integer, Integer[]> mSceneAlgorithmMap = new HashMap<>();
    /**
     * Ordinals of scenes currently active; regFaceInfoCallback checks it so that a second
     * registration does not add the scene's algorithms or bump their counts again.
     */
    private Set<Integer> mSceneSet = new HashSet<>();
    /**
     * Algorithm type number mapped to the parameter object it was added with and the index that
     * addTrackAlgorithm returned. Removal needs that index, while setDetectInterval and
     * regFaceInfoCallback reuse the stored parameter object.
     */
    private Map<Integer, Pair<VEBaseAlgorithmParam, Integer>> mAlgorithmMap = new HashMap<>();
    /**
     * Created lazily on first registration as a CopyOnWriteArrayList, so the native callback
     * thread can iterate it while listeners are added or removed.
     */
    private List<VERecorder.VEFaceInfoCallback> mFaceListeners;
    private List<VELandMarkDetectListener> mMarkDetectListeners;
    /**
     * When set, this listener gets every MessageCenter message before the recorder filter in
     * onMessageReceived is applied.
     */
    public MessageCenter.Listener mMessageListener;
    // value type expected for each filter param key
    public static Map<String,Class> sKeyTypeMap = new HashMap<String, Class>();
    public interface Key{
        //滤镜相对于视频开始时间
        String FILTER_IN_TIME_OFFSET = "filter in time offset";
    }
    static {
        // Records Integer as the value type for the time-offset key, which matches the cast that
        // setFilterParam performs on that key's value.
        sKeyTypeMap.put(Key.FILTER_IN_TIME_OFFSET, Integer.class);
    }

    /**
     * Bit flags, so combinations are formed with OR; EFFECT_NONE (0) means no bit is set and
     * EFFECT_BLUR occupies bit 0 (value 1).
     */
    public interface VEFrameEffect {
        long EFFECT_NONE = 0;
        long EFFECT_BLUR = 1L << 0;
    }

    private static final String NAME_KEY = "effectInterfaceName";
    private static final String ENGINE_TYPE_KEY = "effectEngineType";
    private static final String ALGORITHM_PARAM = "AlgorithmParam";
    private static final String COMPOSER_PARAMS = "ComposerParams";
    private static final String FILTER_PARAM = "FitlerParam";
    private static final String FLAG_TYPE = "FlagType";

    /**
     * Command codes sent under effectInterfaceName. The engine dispatches on the number, so
     * changing a value here sends that method's bundle to a different native operation.
     * passThroughToEffect is shared by several methods, each of which marks its payload with its
     * own distinct keys.
     */
    public static class InterfaceDef {
        public static final int addTrackAlgorithm = 7;
        public static final int addTrackFilter = 1;
        public static final int animateImageToPreview = 34;
        public static final int appendComposerNodes = 17;
        public static final int checkComposerNodeExclusion = 26;
        public static final int enableEffectAmazing = 30;
        public static final int enableFaceBeautifyDetect = 43;
        public static final int getComposerNodePaths = 21;
        public static final int getComposerNodeValue = 20;
        public static final int getEffectHandler = 35;
        public static final int getEnigmaResult = 104;
        public static final int getFilterIntensity = 5;
        public static final int getFrameByKey = 25;
        public static final int getResourceMultiViewTag = 33;
        public static final int handleEffectAudio = 46;
        public static final int initFaceBeautifyDetectExtParam = 44;
        public static final int isGestureRegistered = 38;
        public static final int notifyRecorder = 32;
        public static final int passThroughToEffect = 23;
        public static final int pauseEffectAudio = 27;
        public static final int processTouchEvent = 37;
        public static final int reloadComposerNodes = 16;
        public static final int removeComposerNodes = 18;
        public static final int removeTrackAlgorithm = 8;
        public static final int removeTrackFilter = 2;
        public static final int replaceComposerNodes = 19;
        public static final int sendEffectMsg = 24;
        public static final int sendEffectMsgWithData = 50;
        public static final int setARCoreParam = 48;
        public static final int setAlgorithmPreConfig = 52;
        public static final int setAudioDeviceType = 47;
        public static final int setBachAlgorithmCallbacks = 49;
        public static final int setBgmMute = 41;
        public static final int setCallbackFlag = 10;
        public static final int setComposerMode = 11;
        public static final int setComposerNodes = 15;
        public static final int setComposerResourcePath = 13;
        public static final int setEffectBgmEnable = 28;
        public static final int setEffectCacheString = 29;
        public static final int setExternalOpacity = 42;
        public static final int setFilterParam = 6;
        public static final int setMusicNode = 40;
        public static final int setRenderCacheTexture = 31;
        public static final int setSafeArea = 45;
        public static final int setVEEffectParams = 12;
        public static final int slamGetTextMaxCount = 103;
        public static final int slamNotifyHideKeyBoard = 101;
        public static final int slamSetInputText = 100;
        public static final int slamSetLanguage = 102;
        public static final int suspendGestureRecognizer = 39;
        public static final int updateAlgorithmRuntimeParam = 51;
        public static final int updateComposerNode = 14;
        public static final int updateMultiComposerNodes = 36;
        public static final int updateRotation = 22;
        public static final int updateTrackAlgorithmParam = 9;
        public static final int updateTrackFilterParam = 4;
        public static final int updateTrackFilterTime = 3;

        //****************************************************************************************
        /// 构造器
        //****************************************************************************************
        private InterfaceDef() {}

    }

    /**
     * The ordinal is sent under effectEngineType. Every call in this class sends normal (0), and
     * reordering the constants would change the number the engine receives.
     */
    public enum TEEffectEngineType {
        normal,
        amazing,
    }

    /**
     * The ordinal is sent under FlagType with the setCallbackFlag command; a "flag" of 1 turns
     * that kind of callback delivery on and 0 turns it off. Reordering the constants changes which
     * native flag each method toggles.
     */
    public enum TEFlagType {
        faceInfo,
        faceExtFlag,
        detectListenerFlag,
        smartBeautyFlag,
        arSlamBitmap,
        arSlamContent,
        landMarkDetectFlag,
        stickerRequestFlag,
        effectAlgorithmInfo,
        skeletonDetectFlag,
    }

    /**
     * Ordinals serve as the keys of mSceneAlgorithmMap and mSceneSet.
     */
    public enum TEEffectScene {
        faceInfo,
        skeleton,
    }

    /**
     * Construction runs init, which registers this instance with MessageCenter, so every instance
     * needs destroy before it is dropped.
     */
    public VEEffect(TEEffectInterface effectInterface) {
        this.mEffectInterface = effectInterface;
        init();
    }

    private void init() {
        // algorithm types used by each scene
        mSceneAlgorithmMap.put(TEEffectScene.faceInfo.ordinal(),
                new Integer[] {0,
                        1,
                        2,
                });
        mSceneAlgorithmMap.put(TEEffectScene.skeleton.ordinal(),
                new Integer[] {0,
                        3,
                });

        // Sized to ALGORITHM_NUM so that algorithm type numbers index the counts directly.
        mAlgorithmCount = new int[ALGORITHM_NUM];
        for (int i = 0; i < ALGORITHM_NUM; i++) {
            mAlgorithmCount[i] = 0;
        }

        // The static MessageCenter keeps this instance as a listener until destroy removes it.
        MessageCenter.addListener(this);
    }

    /**
     * The engine's return value is what addAlgorithm stores as the algorithm's track index for
     * later update and removal. The param's type, name and forInit flag go in the top-level
     * bundle, and its remaining fields go in a nested bundle built by TEBundleFactory. If the
     * factory returns null, the call still goes out without an AlgorithmParam entry.
     */
    @Override
    public int addTrackAlgorithm(int trackType, int trackIndex, @NonNull VEBaseAlgorithmParam param, int SequenceIn, int SequenceOut) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.addTrackAlgorithm);
        bundle.setInt("TrackType", trackType);
        bundle.setInt("TrackIndex", trackIndex);
        bundle.setInt("SequenceIn", SequenceIn);
        bundle.setInt("SequenceOut", SequenceOut);
        bundle.setString("AlgorithmName", param.getAlgorithmName());
        bundle.setInt("AlgorithmType", param.getAlgorithmType());
        bundle.setBool("ForInit", param.getForInit());

        TEBundle paramsBundle = TEBundleFactory.from(param);
        if (paramsBundle != null) {
            bundle.setHandle("AlgorithmParam", paramsBundle.getHandle());
        }
        // The nested bundle is recycled only after the call, since the outer bundle carries
        // nothing but its handle.
        int ret = this.mEffectInterface.callEffectInterface(bundle);
        if (paramsBundle != null) {
            paramsBundle.recycle();
        }
        return ret;
    }

    /**
     * The index must be the value stored in mAlgorithmMap for the algorithm. The method returns 0
     * whatever the engine reports.
     */
    @Override
    public int updateTrackAlgorithmParam(int index, @NonNull VEBaseAlgorithmParam param) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.updateTrackAlgorithmParam);
        bundle.setInt("AlgorithmIndex", index);

        TEBundle paramsBundle = TEBundleFactory.from(param);
        if (paramsBundle != null) {
            bundle.setHandle("AlgorithmParam", paramsBundle.getHandle());
        }

        this.mEffectInterface.callEffectInterface(bundle);
        if (paramsBundle != null) {
            paramsBundle.recycle();
        }
        return 0;
    }

    /**
     * Returns 0 regardless of the engine's result. Callers here also delete the matching
     * mAlgorithmMap entry themselves, because this method leaves the map untouched.
     */
    @Override
    public int removeTrackAlgorithm(int index) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.removeTrackAlgorithm);
        bundle.setInt("AlgorithmIndex", index);
        this.mEffectInterface.callEffectInterface(bundle);
        return 0;
    }

    /**
     * A non-negative return is the new filter's index, which updateTrackFilterTime,
     * updateTrackFilterParam, setFilterParam and removeTrackFilter take later. For example, ret 3
     * is logged as filterIndex 3 with resultCode 0, and ret -1 is logged with resultCode -1.
     */
    @Override
    public int addTrackFilter(int trackType, int trackIndex, @NonNull VEBaseFilterParam param, int sequenceIn, int sequenceOut) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.addTrackFilter);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setInt("TrackIndex", trackIndex);
        bundle.setInt("TrackType", trackType);
        bundle.setString("FilterName", param.filterName);
        bundle.setInt("SequenceIn", sequenceIn);
        bundle.setInt("SequenceOut", sequenceOut);
        bundle.setInt("FilterType", param.filterType);
        bundle.setInt("FilterDurType", param.filterDurationType);

        TEBundle paramsBundle = TEBundleFactory.from(param);
        if (paramsBundle != null) {
            bundle.setHandle("FitlerParam", paramsBundle.getHandle());
        }
        int ret = this.mEffectInterface.callEffectInterface(bundle);
        if (paramsBundle != null) {
            paramsBundle.recycle();
        }

        // Logging runs after the engine call, and a JSONException is only printed, so the method
        // returns the engine result either way.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("filterType", param.filterType);
            jsonObject.put("filterIndex", ret);
            jsonObject.put("seqIn", sequenceIn);
            jsonObject.put("seqOut", sequenceOut);
            jsonObject.put("resultCode", ret >= 0 ? 0 : -1);
            ApplogUtils.onEvent("vesdk_event_recorder_switch_effect", jsonObject, "behavior");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Only the time-offset key is written into the FitlerParam bundle; any other key sends an
     * empty nested bundle. For that key the value must be an Integer, otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public <T> int setFilterParam(int index, String key, T value) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt("FilterIndex", index);
        bundle.setInt(NAME_KEY, InterfaceDef.setFilterParam);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        TEBundle paramsBundle = TEBundle.obtain();
        if(Key.FILTER_IN_TIME_OFFSET.equals(key)){
            // The offset is scaled by 1000 before sending, so 250 becomes 250000. Because this is
            // int multiplication, inputs above 2147483 overflow.
            paramsBundle.setInt(key, ((Integer)value) * 1000);
        }
        bundle.setHandle("FitlerParam", paramsBundle.getHandle());
        int ret = this.mEffectInterface.callEffectInterface(bundle);
        paramsBundle.recycle();
        return  ret;
    }

    /**
     * The index is a value returned by addTrackFilter, and start and end travel under the same
     * SequenceIn and SequenceOut keys that addTrackFilter uses.
     */
    @Override
    public int updateTrackFilterTime(int index, int start, int end) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.updateTrackFilterTime);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setInt("FilterIndex", index);
        bundle.setInt("SequenceIn", start);
        bundle.setInt("SequenceOut", end);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    @Override
    public int updateTrackFilterParam(int index, @NonNull VEBaseFilterParam param) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.updateTrackFilterParam);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setInt("FilterIndex", index);

        // A null factory result still sends the command, only without FitlerParam; the nested
        // bundle is recycled after the call for the same reason as in addTrackAlgorithm.
        TEBundle paramsBundle = TEBundleFactory.from(param);
        if (paramsBundle != null) {
            bundle.setHandle("FitlerParam", paramsBundle.getHandle());
        }

        int ret = this.mEffectInterface.callEffectInterface(bundle);

        if (paramsBundle != null) {
            paramsBundle.recycle();
        }
        return ret;
    }

    @Override
    public int removeTrackFilter(int index) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.removeTrackFilter);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setInt("FilterIndex", index);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Asks the engine for the intensity stored for the filter at resPath and reads the float back
     * from a separate result bundle, which is recycled before the method returns.
     */
    public float getFilterIntensity(String resPath) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getFilterIntensity);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setString("filterPath", resPath);
        TEBundle retBundle = TEBundle.obtain();
        this.mEffectInterface.callEffectInterfaceWithResult(bundle, retBundle);
        float ret = retBundle.getFloat("filterIntensity");
        retBundle.recycle();
        return ret;
    }

    /**
     * Shared path for all the *WithTag composer methods. The whole VEEffectParams, including its
     * TYPE, is nested under ComposerParams, so the command code stays setVEEffectParams and the
     * set, append, reload or replace variant travels inside TYPE.
     */
    public int setVEEffectParams(VEEffectParams effectParams) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setVEEffectParams);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        TEBundle paramsBundle = TEBundleFactory.from(effectParams);
        bundle.setHandle("ComposerParams", paramsBundle.getHandle());
        int ret = this.mEffectInterface.callEffectInterface(bundle);
        paramsBundle.recycle();
        return ret;
    }

    public int setAudioDeviceType(boolean enableDefaultDevice) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setBool("DefaultAudioDevice", enableDefaultDevice);
        bundle.setInt(NAME_KEY, InterfaceDef.setAudioDeviceType);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * arg0, arg1 and arg2 are sent under ARG1, ARG2 and ARG3 respectively, a shift of one in the
     * numbering that the byte-array overload repeats.
     */
    public void sendEffectMsg(int msgType, long arg0, long arg1, String arg2) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.sendEffectMsg);
        bundle.setInt("MsgID", msgType);
        bundle.setLong("ARG1", arg0);
        bundle.setLong("ARG2", arg1);
        bundle.setString("ARG3", arg2);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    @Override
    public void sendEffectMsg(int msgType, long arg0, long arg1, byte[] data) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.sendEffectMsgWithData);
        bundle.setInt("MsgID", msgType);
        bundle.setLong("ARG1", arg0);
        bundle.setLong("ARG2", arg1);
        int size = data.length;
        bundle.setLong("BufSize", size);
        // A direct buffer is used so native code can address the bytes. BufSize carries the length
        // explicitly because put leaves the buffer's position at its end rather than at zero.
        ByteBuffer buffer = ByteBuffer.allocateDirect(size);
        buffer.put(data);
        bundle.setByteBuffer("ARG3", buffer);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Routed through passThroughToEffect with enableEffect as the marker, and
     * needPassToPostProcess is always set to true.
     */
    public void enableEffect(boolean enable) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setBool("enableEffect", enable);
        bundle.setBool("needPassToPostProcess", true);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void regSceneDetectCallback(@NonNull VERecorder.VESceneDetectCallback callback) {
        VELogUtil.d(TAG, "Not supported yet.");
    }
    /**
     * The Java callback is installed before the skeleton flag is set to 1;
     * unRegSkeletonDetectCallback performs the same two steps in reverse order.
     */
    public void regSkeletonDetectCallback(@NonNull VERecorder.VESkeletonDetectCallback callback) {
        this.mEffectInterface.setSkeletonDetectCallback(callback);
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt("FlagType", TEFlagType.skeletonDetectFlag.ordinal());
        bundle.setInt("flag", 1);
        this.mEffectInterface.callEffectInterface(bundle);
    }
    public void regHandDetectCallback(int[] hand_actions, @NonNull VERecorder.VEHandDetectCallback callback) {
        VELogUtil.d(TAG, "Not supported yet.");
    }
    /**
     * Both force-count setters share passThroughToEffect, and the engine tells them apart only by
     * the key that carries the count.
     */
    public void setForceAlgorithmEnableCount(int count) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setInt("ForceAlgorithmEnableCount", count);
        this.mEffectInterface.callEffectInterface(bundle);
    }
    public void setForceAlgorithmExecuteCount(int count) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setInt("ForceAlgorithmExecuteCount", count);
        this.mEffectInterface.callEffectInterface(bundle);
    }
    public void enableSkeletonDetect(boolean enable) {
        VELogUtil.d(TAG, "Not supported yet.");
    }
    /**
     * The same install-then-flag order as skeleton detection, and unRegSmartBeautyCallback
     * likewise clears the flag before dropping the callback.
     */
    public void regSmartBeautyCallback(@NonNull VERecorder.VESmartBeautyCallback callback) {
        this.mEffectInterface.setSmartBeautyCallback(callback);
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt("FlagType", TEFlagType.smartBeautyFlag.ordinal());
        bundle.setInt("flag", 1);
        this.mEffectInterface.callEffectInterface(bundle);
    }
    /**
     * The flag is cleared first and the callback dropped afterwards, mirroring registration.
     */
    public void unRegSkeletonDetectCallback() {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt("FlagType", TEFlagType.skeletonDetectFlag.ordinal());
        bundle.setInt("flag", 0);
        this.mEffectInterface.callEffectInterface(bundle);
        this.mEffectInterface.setSkeletonDetectCallback(null);
    }
    public void unRegHandDetectCallback() {
        VELogUtil.d(TAG, "Not supported yet.");
    }
    public void unregSceneDetectCallback() {
        VELogUtil.d(TAG, "Not supported yet.");
    }
    public void unRegSmartBeautyCallback() {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt("FlagType", TEFlagType.smartBeautyFlag.ordinal());
        bundle.setInt("flag", 0);
        this.mEffectInterface.callEffectInterface(bundle);
        this.mEffectInterface.setSmartBeautyCallback(null);
    }
    public void enableSceneRecognition(boolean enable){
        VELogUtil.d(TAG, "Not supported yet.");
    }
    public void enableStickerRecognition(boolean enable){
        VELogUtil.d(TAG, "Not supported yet.");
    }
    /**
     * Sends only useAmazing, with no engine-type key, unlike most commands here.
     */
    public void enableEffectAmazing(boolean enable) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.enableEffectAmazing);
        bundle.setBool("useAmazing", enable);
        this.mEffectInterface.callEffectInterface(bundle);
    }
    public int setComposerResourcePath(String path) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setComposerResourcePath);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setString("Path", path);
        return this.mEffectInterface.callEffectInterface(bundle);
    }
    public boolean setSharedTextureStatus(boolean enable) {
        VELogUtil.d(TAG, "Not supported yet.");
        return false;
    }

    /**
     * The sync argument travels under the OrderType key.
     */
    public int setComposerMode(int mode, int sync) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setComposerMode);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setInt("Mode", mode);
        bundle.setInt("OrderType", sync);
        return this.mEffectInterface.callEffectInterface(bundle);
    }
    public int getSlamFaceCount() {
        VELogUtil.d(TAG, "Not supported yet.");
        return -200;
    }
    public int setEffectMaxMemoryCache(int size) {
        VELogUtil.d(TAG, "Not supported yet.");
        return -200;
    }
    /**
     * The flag value is passed through exactly as given, rather than being limited to 0 or 1 as in
     * the other setCallbackFlag calls.
     */
    public void enableFaceExtInfo(int flag) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt("FlagType", TEFlagType.faceExtFlag.ordinal());
        bundle.setInt("flag", flag);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Forces the param to type 0 with forInit set, then adds it as a track algorithm with in and
     * out of -1 under map key 0. The count for type 0 is not touched, so this alone does not make
     * face detect "used". regFaceInfoCallback later clears forInit and pushes an update, and
     * enableSmartBeauty will not add a second face detect because key 0 is already present.
     */
    public void initFaceDetectExtParam(VEFaceDetectExtParam param) {
        param.setAlgorithmType(0);
        param.setForInit(true);
        addAlgorithm(param, 0, 0, -1, -1, 0);
    }

    public void initFaceBeautyDetectExtParam(VEFaceBeautyDetectExtParam param) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    public void initHDRNetDetectExtParam(VEHDRNetDetectExtParam param) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    public void initHandDetectExtParam(VEHandDetectExtParam param) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * The flag argument is sent under the key "position".
     */
    public void enableFaceBeautifyDetect(int flag) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.enableFaceBeautifyDetect);
        bundle.setInt("position", flag);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * The three booleans are packed into one int rather than sent as separate keys.
     */
    public void initFaceBeautifyDetectExtParam(VEFaceBeautifyDetectExtParam param) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.initFaceBeautifyDetectExtParam);
        // packs the boolean options into a bit mask
        int value = 0;
        if (param.algoDebug) {
            value = value | 1;
        }
        if (param.algoDespeckleReserve) {
            value = value | 2;
        }
        // Example: algoDebug and alogDespeckle true with algoDespeckleReserve false gives 1 | 4 =
        // 5.
        if (param.alogDespeckle) {
            value = value | 4;
        }
        bundle.setInt("BeautifyDetectExtParamValue", value);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * The float is truncated toward zero before any check. For example, 450.7 becomes 450 and then
     * 90, while -0.5 becomes 0 and is accepted.
     */
    public void updateRotation(float x, float y, float rotation) {
        int angle = (int)rotation;
        if (angle < 0) {
            VELogUtil.w(TAG, "updateRotation failed, rotation < 0.");
            return;
        }

        // Only angles strictly above 360 are reduced, so exactly 360 is sent unchanged and 720
        // becomes 0.
        if (angle > 360) {
            angle = angle % 360;
        }

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.updateRotation);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setInt("effect orientation", angle);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void setDeviceRotation(float[] rotation) {
        // Without a timestamp, -1.0 is sent as timeStampNano.
        setDeviceRotation(rotation, -1.0);
    }

    public void setDeviceRotation(float[] rotation, double timeStampNano) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setFloatArray("deviceRotation", rotation);
        bundle.setDouble("timeStampNano", timeStampNano);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * num must be positive and equal nodes.length. For example, two paths with num 2 are sent,
     * while num 3 or an empty array returns -100 without calling the engine.
     */
    public int setComposerNodes(String[] nodes, int num) {
        if (num <= 0 || nodes == null || nodes.length != num) {
            return -100;
        }
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setComposerNodes);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setStringArray("node paths", nodes);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * nodeValue is the expected count of both nodes and tags. With two nodes, two tags and
     * nodeValue 2, the params go to setVEEffectParams; with nodeValue 3 the mismatch is logged and
     * -100 is returned. A null nodeTags makes Arrays.asList throw NullPointerException before this
     * check is reached.
     */
    public int setComposerNodesWithTag(@NonNull String[] nodes, int nodeValue, String[] nodeTags) {
        VEEffectParams effectParams = new VEEffectParams();
        effectParams.TYPE = VEEffectParams.EFFECT_TYPE_SET_COMPOSER_WITH_TAG;
        effectParams.intValueOne = nodeValue;
        effectParams.stringArrayOne = new ArrayList<>(Arrays.asList(nodes));
        effectParams.stringArrayTwo = new ArrayList<>(Arrays.asList(nodeTags));

        VELogUtil.w(TAG, "setComposerNodesWithTag...");
        int ret;
        if (effectParams.stringArrayOne.size() == nodeValue
                && effectParams.stringArrayTwo.size() == nodeValue) {
            ret = setVEEffectParams(effectParams);

            // The analytics event is logged only on the matched-size path, with the engine result
            // recorded as a string.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("path", nodes != null ? Arrays.toString(nodes) : null);
                jsonObject.put("nodeTag", nodeTags != null ? Arrays.toString(nodeTags) : null);
                jsonObject.put("nodeValue", String.valueOf(nodeValue));
                jsonObject.put("resultCode", String.valueOf(ret));
                ApplogUtils.onEvent("vesdk_event_recorder_composer", jsonObject, "behavior");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return ret;
        } else {
            VELogUtil.e(TAG, "Nodes size=" + effectParams.stringArrayOne.size()
                    + ", tags size=" + effectParams.stringArrayTwo.size()
                    + ", but nodeNum=" + nodeValue);
            return -100;
        }
    }

    /**
     * nodeKey is sent as "node num" next to the path, tag and value arrays, which go to the engine
     * as given.
     */
    public int updateMultiComposerNodes(@NonNull int nodeKey, @NonNull String[] componentPath, @NonNull String[] componentTag, @NonNull float[] nodeValue) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.updateMultiComposerNodes);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setInt("node num", nodeKey);
        bundle.setStringArray("node paths", componentPath);
        bundle.setStringArray("node keys", componentTag);
        bundle.setFloatArray("values", nodeValue);
        return this.mEffectInterface.callEffectInterface(bundle);
    }


    /**
     * type, indexID and param travel under the generic keys Arg1, Arg2 and Arg3.
     */
    public int slamSetInputText(String text, int type, int indexID, String param) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.slamSetInputText);
        bundle.setString("InputText", text);
        bundle.setInt("Arg1", type);
        bundle.setInt("Arg2", indexID);
        bundle.setString("Arg3", param);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * The show argument is sent under the key isFinished.
     */
    public int slamNotifyHideKeyBoard(boolean show) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.slamNotifyHideKeyBoard);
        bundle.setBool("isFinished", show);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    public int slamSetLanguage(String language) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.slamSetLanguage);
        bundle.setString("Language", language);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    public int slamGetTextLimitCount(VERecorder.OnARTextCallback callback) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.slamGetTextMaxCount);
        return -200;
    }

    /**
     * Same guard as setComposerNodes; only the command code differs.
     */
    public int appendComposerNodes(@NonNull String[] nodes, int num) {
        if (num <= 0 || nodes == null || nodes.length != num) {
            return -100;
        }
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.appendComposerNodes);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setStringArray("node paths", nodes);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Same size rule as setComposerNodesWithTag, but no analytics event is logged.
     */
    public int appendComposerNodesWithTag(@NonNull String[] nodes, int nodeValue, String[] nodeTags) {
        VEEffectParams effectParams = new VEEffectParams();
        effectParams.TYPE = VEEffectParams.EFFECT_TYPE_APPEND_COMPOSER_WITH_TAG;
        effectParams.intValueOne = nodeValue;
        effectParams.stringArrayOne = new ArrayList<>(Arrays.asList(nodes));
        effectParams.stringArrayTwo = new ArrayList<>(Arrays.asList(nodeTags));

        VELogUtil.w(TAG, "appendComposerNodes...");
        if (effectParams.stringArrayOne.size() == nodeValue
                && effectParams.stringArrayTwo.size() == nodeValue) {
            return setVEEffectParams(effectParams);
        } else {
            VELogUtil.e(TAG, "Nodes size=" + effectParams.stringArrayOne.size()
                    + ", tags size=" + effectParams.stringArrayTwo.size()
                    + ", but nodeNum=" + nodeValue);
            return -100;
        }
    }

    /**
     * Same guard and packing as setComposerNodes, using the reload command code.
     */
    public int reloadComposerNodes(@NonNull String[] nodes, int num) {
        if (num <= 0 || nodes == null || nodes.length != num) {
            return -100;
        }
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.reloadComposerNodes);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setStringArray("node paths", nodes);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Same size rule as the other tagged variants, with the reload TYPE in VEEffectParams.
     */
    public int reloadComposerNodesWithTag(@NonNull String[] nodes, int nodeValue, String[] nodeTags) {
        VEEffectParams effectParams = new VEEffectParams();
        effectParams.TYPE = VEEffectParams.EFFECT_TYPE_RELOAD_COMPOSER_WITH_TAG;
        effectParams.intValueOne = nodeValue;
        effectParams.stringArrayOne = new ArrayList<>(Arrays.asList(nodes));
        effectParams.stringArrayTwo = new ArrayList<>(Arrays.asList(nodeTags));

        VELogUtil.w(TAG, "reloadComposerNodes...");
        if (effectParams.stringArrayOne.size() == nodeValue
                && effectParams.stringArrayTwo.size() == nodeValue) {
            return setVEEffectParams(effectParams);
        } else {
            VELogUtil.e(TAG, "Nodes size=" + effectParams.stringArrayOne.size()
                    + ", tags size=" + effectParams.stringArrayTwo.size()
                    + ", but nodeNum=" + nodeValue);
            return -100;
        }
    }

    /**
     * Same guard as setComposerNodes, using the remove command code.
     */
    public int removeComposerNodes(@NonNull String[] nodes, int num) {
        if (num <= 0 || nodes == null || nodes.length != num) {
            return -100;
        }
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.removeComposerNodes);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setStringArray("node paths", nodes);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * newNum must be positive, while oldNum may be 0 when oldNodes is empty; each count must equal
     * its own array's length. A null oldNodes throws NullPointerException at the length read.
     */
    public int replaceComposerNodes(@NonNull String[] oldNodes, int oldNum, @NonNull String[] newNodes, int newNum) {
        if (newNum <= 0 || oldNum != oldNodes.length || newNum != newNodes.length) {
            return -100;
        }
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.replaceComposerNodes);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setStringArray("node paths old", oldNodes);
        bundle.setStringArray("node paths new", newNodes);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * oldTag and newTag go into intValueOne and intValueTwo, and the three arrays go in as lists.
     * No size check is done here before the params reach setVEEffectParams.
     */
    public int replaceComposerNodesWithTag(@NonNull String[] oldNodes, int oldTag,
                                           @NonNull String[] newNodes, int newTag, String[] newNodeTags) {
        VEEffectParams effectParams = new VEEffectParams();
        effectParams.TYPE = VEEffectParams.EFFECT_TYPE_REPLACE_COMPOSER_WITH_TAG;
        effectParams.intValueOne = oldTag;
        effectParams.intValueTwo = newTag;
        effectParams.stringArrayOne = new ArrayList<>(Arrays.asList(oldNodes));
        effectParams.stringArrayTwo = new ArrayList<>(Arrays.asList(newNodes));
        effectParams.stringArrayThree = new ArrayList<>(Arrays.asList(newNodeTags));

        VELogUtil.w(TAG, "replaceComposerNodes...");
        return setVEEffectParams(effectParams);
    }

    /**
     * Sets one value on one node, with key sent as "node tag".
     */
    public int updateComposerNode(String path, String key, float value) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.updateComposerNode);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setString("node path", path);
        bundle.setString("node tag", key);
        bundle.setFloat("node value", value);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * The flag is 0 when callback is null, so passing null both clears the Java callback and turns
     * delivery off.
     */
    public void regEffectAlgorithmCallback(@NonNull VERecorder.VEEffectAlgorithmCallback callback) {
        this.mEffectInterface.setEffectAlgorithmInfoCallback(callback);
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt("FlagType", TEFlagType.effectAlgorithmInfo.ordinal());
        bundle.setInt("flag", (callback == null) ? 0 : 1);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Each call adds the listener. Only the first call while the face-info scene is inactive sets
     * up face detect (type 0), expression (1) and gender (2) and counts them. An existing
     * algorithm is reused instead of added again.
     */
    public void regFaceInfoCallback(@NonNull VERecorder.VEFaceInfoCallback callback) {
        if (mFaceListeners == null) {
            mFaceListeners = new CopyOnWriteArrayList<>();
        }
        mFaceListeners.add(callback);
        // A new native callback replaces the old one on every call. It reads the shared list at
        // delivery time, so the single callback serves every registered listener.
        this.mEffectInterface.setFaceInfoCallback(new TEEffectCallback.TECallback() {
            @Override
            public void onResult(byte[][] byteArrays) {
                // When the engine delivers nothing, each listener receives (null, null).
                if (byteArrays == null) {
                    for (VERecorder.VEFaceInfoCallback item : mFaceListeners) {
                        item.onResult(null, null);
                    }
                    return;
                }
                // byteArrays[0] holds the attribute info and byteArrays[1] the detection info.
                // Each is parsed once, and the same objects go to every listener.
                VEFaceAttributeInfo algorithmInfo = new VEFaceAttributeInfo();
                algorithmInfo.setParcelWrapper(new TEParcelWrapper(byteArrays[0]));
                algorithmInfo.readFromParcel();
                VEFaceDetectInfo detectInfo = new VEFaceDetectInfo();
                detectInfo.setParcelWrapper(new TEParcelWrapper(byteArrays[1]));
                detectInfo.readFromParcel();
                for (VERecorder.VEFaceInfoCallback item : mFaceListeners) {
                    item.onResult(algorithmInfo, detectInfo);
                }
            }
        });
        // A repeat registration stops here, after adding the listener, so algorithm counts rise
        // once per activation of the scene rather than once per listener.
        if (mSceneSet.contains(TEEffectScene.faceInfo.ordinal())) {
            return;
        }
        mSceneSet.add(TEEffectScene.faceInfo.ordinal());

        // Looks up params stored under types 0, 1 and 2 so existing tracks are reused; missing
        // ones get default params with the same type numbers.
        Pair<VEBaseAlgorithmParam, Integer> faceDect = mAlgorithmMap.get(0);
        Pair<VEBaseAlgorithmParam, Integer> faceExp = mAlgorithmMap.get(1);
        Pair<VEBaseAlgorithmParam, Integer> faceGender = mAlgorithmMap.get(2);

        VEBaseAlgorithmParam algorithmParamFaceDetect = null;
        VEBaseAlgorithmParam algorithmParamFaceExpression = null;
        VEBaseAlgorithmParam algorithmParamFaceGender = null;

        if (faceDect != null) {
            algorithmParamFaceDetect = faceDect.first;
        } else {
            algorithmParamFaceDetect = new VEFaceDetectExtParam(0, "FaceDetect", false);
        }

        if (faceExp != null) {
            algorithmParamFaceExpression = faceExp.first;
        } else {
            algorithmParamFaceExpression = new VEBaseAlgorithmParam(1, "ExpressBaseDetect", false);
        }

        if (faceGender != null) {
            algorithmParamFaceGender = faceGender.first;
        } else {
            algorithmParamFaceGender = new VEBaseAlgorithmParam(2, "GenderDetect", false);
        }

        // A face detect added by initFaceDetectExtParam still has forInit set, so it is switched
        // off and pushed to the engine through the stored index. An existing face detect without
        // forInit is left as it is.
        if (faceDect == null) {
            addAlgorithm(algorithmParamFaceDetect, 0, 0, -1, -1, 0);
        } else if (algorithmParamFaceDetect.getForInit()) {
            algorithmParamFaceDetect.setForInit(false);
            updateTrackAlgorithmParam(faceDect.second, algorithmParamFaceDetect);
        }

        // Expression and gender are added only when absent, and existing entries are reused
        // unchanged.
        if (faceExp == null) {
            addAlgorithm(algorithmParamFaceExpression, 0, 0, -1, -1, 1);
        }

        if (faceGender == null) {
            addAlgorithm(algorithmParamFaceGender, 0, 0, -1, -1, 2);
        }

        // Adds one user to each of types 0, 1 and 2. For example, after enableSmartBeauty(…, true)
        // the count for type 0 goes from 1 to 2, while types 1 and 2 go from 0 to 1.
        Integer[] VEFaceInfoMap = mSceneAlgorithmMap.get(TEEffectScene.faceInfo.ordinal());
        for (int i = 0; i < VEFaceInfoMap.length; i++) {
            mAlgorithmCount[VEFaceInfoMap[i]]++;
        }

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt("FlagType", TEFlagType.faceInfo.ordinal());
        bundle.setInt("flag", 1);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Removes every entry equal to callback. The CopyOnWriteArrayList iterates over a snapshot, so
     * removing inside the loop is allowed. When the list empties, unRegFaceInfoCallback tears down
     * the whole scene.
     */
    public void removeFaceInfoCallback(@NonNull VERecorder.VEFaceInfoCallback callback) {
        if (mFaceListeners != null) {
            for (VERecorder.VEFaceInfoCallback item : mFaceListeners) {
                if (item.equals(callback)) {
                    mFaceListeners.remove(item);
                }
            }
            if (mFaceListeners.isEmpty()) {
                unRegFaceInfoCallback();
            }
        }
    }

    /**
     * The callback types are sent as enum ordinals in list order, so the i-th number describes
     * callbacks.get(i).
     */
    @Override
    public void regBachAlgorithmCallback(List<VEBachAlgorithmCallback> callbacks) {
        this.mEffectInterface.regBachAlgorithmCallback(callbacks);
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setBachAlgorithmCallbacks);

        int CallbackTypes[] = new int[callbacks.size()];
        for (int i = 0; i < callbacks.size(); i++) {
            CallbackTypes[i] = callbacks.get(i).getAlgorithmType().ordinal();
        }
        bundle.setIntArray("CallbackTypes", CallbackTypes);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    @Override
    public void unregBachAlgorithmCallback() {
        this.mEffectInterface.unregBachAlgorithmCallback();
    }

    /**
     * Drops all listeners and the scene, then decrements types 0, 1 and 2, removing a track only
     * when its count reaches 0. Continuing the example, type 0 goes from 2 to 1 and stays for
     * smart beauty, while types 1 and 2 drop to 0 and are removed from the engine and the map.
     */
    public void unRegFaceInfoCallback() {
        mFaceListeners.clear();
        mSceneSet.remove(TEEffectScene.faceInfo.ordinal());
        Integer[] VEFaceInfoMap = mSceneAlgorithmMap.get(TEEffectScene.faceInfo.ordinal());
        for (int i = 0; i < VEFaceInfoMap.length; i++) {
            mAlgorithmCount[VEFaceInfoMap[i]]--;
            if (mAlgorithmCount[VEFaceInfoMap[i]] == 0) {
                Pair<VEBaseAlgorithmParam, Integer> pair = mAlgorithmMap.get(VEFaceInfoMap[i]);
                VELogUtil.d(TAG, "remove track algorithm = " + pair.first.getAlgorithmName());
                removeTrackAlgorithm(pair.second);
                mAlgorithmMap.remove(VEFaceInfoMap[i]);
            }
        }
        // Delivery is switched off before the native callback is cleared, the reverse of
        // registration.
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt("FlagType", TEFlagType.faceInfo.ordinal());
        bundle.setInt("flag", 0);
        this.mEffectInterface.callEffectInterface(bundle);
        this.mEffectInterface.setFaceInfoCallback(null);
    }

    /**
     * Returns the int array the engine leaves under checkComposerNodeExclusionRet after checking
     * newNode with nodeTag.
     */
    public int[] checkComposerNodeExclusion(String newNode, String nodeTag) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.checkComposerNodeExclusion);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setString("newNodePath", newNode);
        bundle.setString("nodeKey", nodeTag);

        TEBundle retBundle = TEBundle.obtain();
        this.mEffectInterface.callEffectInterfaceWithResult(bundle, retBundle);
        int[] value = retBundle.getIntArray("checkComposerNodeExclusionRet");
        retBundle.recycle();
        return value;
    }

    /**
     * Same as the two-argument form, but also sends oldNodePath so the check takes an existing
     * node into account.
     */
    public int[] checkComposerNodeExclusion(String newNode, String oldNode, String nodeTag) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.checkComposerNodeExclusion);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setString("newNodePath", newNode);
        bundle.setString("oldNodePath", oldNode);
        bundle.setString("nodeKey", nodeTag);

        TEBundle retBundle = TEBundle.obtain();
        this.mEffectInterface.callEffectInterfaceWithResult(bundle, retBundle);
        int[] value = retBundle.getIntArray("checkComposerNodeExclusionRet");
        retBundle.recycle();
        return value;
    }

    /**
     * A null nodeTag returns -100.0f without calling the engine; otherwise the float under Result
     * is returned.
     */
    public float getComposerNodeValue(@NonNull String path, String nodeTag) {
        if (nodeTag == null) {
            return -100.0f;
        }
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getComposerNodeValue);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setString("node path", path);
        bundle.setString("node key", nodeTag);
        TEBundle retBundle = TEBundle.obtain();
        this.mEffectInterface.callEffectInterfaceWithResult(bundle, retBundle);
        float value = retBundle.getFloat("Result");
        retBundle.recycle();
        return value;
    }

    /**
     * The engine reports the current node paths as a single string under Result.
     */
    public String getComposerNodePaths() {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getComposerNodePaths);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        TEBundle retBundle = TEBundle.obtain();
        this.mEffectInterface.callEffectInterfaceWithResult(bundle, retBundle);
        String value = retBundle.getString("Result");
        retBundle.recycle();
        return value;
    }

    public int setMusicNodes(String path) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setMusicNode);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setString("Path", path);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    public void setBgmMute(boolean mute) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setBgmMute);
        bundle.setBool("setBgmMute", mute);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void setCameraClose(boolean close) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * The tag argument is sent under the key "path", together with the male and female opacities.
     */
    public void setExternalFaceMakeupOpacity(String tag, float maleOpacity, float femaleOpacity) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setExternalOpacity);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setString("path", tag);
        bundle.setFloat("maleOpacity", maleOpacity);
        bundle.setFloat("femaleOpacity", femaleOpacity);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void handleEffectAudioPlay(boolean play) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * Reads the engine handle as a long from the result bundle.
     */
    public long getEffectHandler() {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getEffectHandler);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        TEBundle retBundle = TEBundle.obtain();
        this.mEffectInterface.callEffectInterfaceWithResult(bundle, retBundle);
        long handler = retBundle.getLong("EffectHandler");
        retBundle.recycle();
        return handler;
    }

    /**
     * Uses the single-bundle overload, whose returned object is cast to VEFrame.
     */
    public VEFrame getFrameByKey(String key) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getFrameByKey);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setString("FrameKey", key);
        return (VEFrame) this.mEffectInterface.callEffectInterfaceWithResult(bundle);
    }

    /**
     * Returns an empty string whenever the call's result is not 0, and the Result value only when
     * it is 0.
     */
    public String getResourceMultiViewTag(String tag) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getResourceMultiViewTag);
        bundle.setString("Features", tag);

        TEBundle retBundle = TEBundle.obtain();
        int ret = this.mEffectInterface.callEffectInterfaceWithResult(bundle, retBundle);
        String value = "";
        if (ret == 0) {
            value = retBundle.getString("Result");
        } else {
            value = "";
        }
        retBundle.recycle();
        return value;
    }

    /**
     * b is sent as isPause and arg as type.
     */
    public void handleEffectAudio(boolean b, long arg) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.handleEffectAudio);
        bundle.setBool("isPause", b);
        bundle.setLong("type", arg);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void pauseEffectAudio(boolean pause) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.pauseEffectAudio);
        bundle.setBool("effectaudio", pause);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void setEffectBgmEnable(boolean enable) {
        VELogUtil.i(TAG, "setEffectBgmEnable... enable: " + enable);
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setEffectBgmEnable);
        bundle.setBool("enable", enable);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Both render-cache setters send the same key and value pair, and differ only in the command
     * code.
     */
    public void setRenderCacheTexture(String tag, String path) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setRenderCacheTexture);
        bundle.setString("key", tag);
        bundle.setString("value", path);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void setRenderCacheString(String tag, String name) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setEffectCacheString);
        bundle.setString("key", tag);
        bundle.setString("value", name);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Each area becomes its own nested bundle, attached under its index as a string key. For two
     * areas, the handles sit under "0" and "1" with SafeAreaSize 2.
     */
    public int setSafeArea(int safeType, VESafeAreaParams[] params) {

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt("SafeType", safeType);

        int areaParamsSize = 0;
        TEBundle[] paramsBundleArray = null;
        if (params != null) {
            int length = params.length;
            paramsBundleArray = new TEBundle[length];
            for (int i = 0; i < length; i++) {
                VESafeAreaParams areaSafeParams = params[i];
                TEBundle teBundle = TEBundleFactory.from(areaSafeParams);
                teBundle.setInt("safetype", areaSafeParams.safeType);
                teBundle.setFloat("left", areaSafeParams.left);
                teBundle.setFloat("top", areaSafeParams.top);
                teBundle.setFloat("right", areaSafeParams.right);
                teBundle.setFloat("bottom", areaSafeParams.bottom);
                bundle.setHandle(String.valueOf(i), teBundle.getHandle());
                paramsBundleArray[i] = teBundle;
            }
            areaParamsSize = length;
        }

        // A null params array sends SafeAreaSize 0 with no nested bundles.
        bundle.setInt("SafeAreaSize", areaParamsSize);
        bundle.setInt(NAME_KEY, InterfaceDef.setSafeArea);

        int ret = this.mEffectInterface.callEffectInterface(bundle);
        // The nested bundles stay alive until the engine call returns, because the outer bundle
        // holds only their handles.
        if (paramsBundleArray != null) {
            for (int i = 0; i < paramsBundleArray.length; i++) {
                paramsBundleArray[i].recycle();
            }
        }
        return ret;
    }

    /**
     * This value is only read by processTouchEvent, which forwards it to the engine as
     * EffectRotation.
     */
    public int getEffectRotation() {
        return mEffectRotation;
    }

    public void setEffectRotation(int rotation) {
        this.mEffectRotation = rotation;
    }

    @Override
    public void setSlamArPlatformInfo(@NonNull VESlamArPlatformInfo platformInfo) {
        // The bundle comes from the platform info itself, and setSlamArPlatformInfo marks it for
        // the passThroughToEffect command.
        TEBundle bundle = TEBundleFactory.from(platformInfo);
        bundle.setBool("setSlamArPlatformInfo", true);
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Enabling adds a full-frame scan (rect 0,0 to 1,1) as algorithm type 7. A negative mode falls
     * back to REQUIREMENT_ENIGMA_DETECT. Disabling removes the type-7 track only if one is stored,
     * and no count is kept for this type.
     */
    public void enableScan(boolean enable, long mode) {
        if (enable) {
            if (mode < 0) {
                mode = VEEnigmaDetectAlgorithmParam.REQUIREMENT_ENIGMA_DETECT;
            }
            VEEnigmaDetectAlgorithmParam param = new VEEnigmaDetectAlgorithmParam();
            param.detectRectLeft = 0.0f;
            param.detectRectTop = 0.0f;
            param.detectRectWidth = 1.0f;
            param.detectRectHeight = 1.0f;
            param.enableDetectRect = true;
            param.scanMode = 0;
            param.detectRequirement = mode;
            param.codeType = 0;
            param.decodeMultiple = false;
            // Active from sequence 0 up to Integer.MAX_VALUE, unlike the face algorithms, which
            // use -1 for both ends.
            addAlgorithm(param, 0, 0, 0, Integer.MAX_VALUE, 7);
        } else {
            if (mAlgorithmMap.containsKey(7)) {
                Pair<VEBaseAlgorithmParam, Integer> pair = mAlgorithmMap.get(7);
                removeTrackAlgorithm(pair.second);
                mAlgorithmMap.remove(7);
            }
        }
    }

    /**
     * Returns null when the engine produced no result object.
     */
    public EnigmaResult getEnigmaResult() {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getEnigmaResult);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        Object object = this.mEffectInterface.callEffectInterfaceWithResult(bundle);
        if (object != null) {
            return (EnigmaResult) object;
        }
        return null;
    }

    /**
     * Enabling adds one user of face detect (type 0), creating it on trackIndex if absent, and
     * adds smart beauty (type 6) if absent. Disabling always removes type 6 but drops face detect
     * only when its count falls to 0 or below. For example, with face info active the count for
     * type 0 goes 2 to 1, so face detect stays.
     */
    public void enableSmartBeauty(int trackIndex, boolean enable) {
        // Both entries are read before any change, so the later null checks reflect the state at
        // entry to the method.
        Pair<VEBaseAlgorithmParam, Integer> pairDetect = mAlgorithmMap.get(0);
        Pair<VEBaseAlgorithmParam, Integer> pairBeautyDetect = mAlgorithmMap.get(6);
        if (enable) {
            mAlgorithmCount[0]++;
            if (pairDetect == null) {
                addAlgorithm(new VEFaceDetectExtParam(0, "FaceDetect", false), 0, trackIndex, -1, -1, 0);
            }
            // An existing smart-beauty track ends the call here, after the face-detect count was
            // already raised.
            if (pairBeautyDetect != null) {
                return;
            }
            addAlgorithm(new VEFaceDetectExtParam(6, "SmartBeauty", false), 0, trackIndex, -1, -1, 6);

        } else {
            mAlgorithmCount[0]--;
            if (pairBeautyDetect != null) {
                removeTrackAlgorithm(pairBeautyDetect.second);
                mAlgorithmMap.remove(6);
            }
            if (mAlgorithmCount[0] <= 0) {
                if (pairDetect != null) {
                    removeTrackAlgorithm(pairDetect.second);
                    mAlgorithmMap.remove(0);
                }
            }
        }
    }

    public void setScanArea(float x, float y, float width, float height) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * The engine index returned by addTrackAlgorithm is stored with the param under the given type
     * number. This replaces any earlier entry for that type, and it does not touch
     * mAlgorithmCount.
     */
    private void addAlgorithm(VEBaseAlgorithmParam param, int trackType, int trackIndex, int in, int out, int algoritType) {
        int algorithmIndex = addTrackAlgorithm(trackType, trackIndex, param, in, out);
        Pair<VEBaseAlgorithmParam, Integer> pair = new Pair<VEBaseAlgorithmParam, Integer>(param, algorithmIndex);
        mAlgorithmMap.put(algoritType, pair);
        VELogUtil.d(TAG, "add algorithm: " + param.getAlgorithmName());
    }

    private int mEffectRotation = 0;

    @Override
    public void onMessageReceived(int type, int arg0, int arg1, String arg2) {
        if (mMessageListener != null) {
            mMessageListener.onMessageReceived(type, arg0, arg1, arg2);
        }

        // only these message types are forwarded to the recorder
        if (type == 58
                || type == 72) {
            notifyMessageToRecorder(type, arg0, arg1, arg2);
        }
    }

    /**
     * The parameter names are shifted by one: arg0 is the message type, and arg1 to arg3 carry the
     * message's own arguments.
     */
    private void notifyMessageToRecorder(int arg0, int arg1, int arg2, String arg3) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.notifyRecorder);
        bundle.setInt("messageType", arg0);
        bundle.setInt("arg1", arg1);
        bundle.setInt("arg2", arg2);
        bundle.setString("arg3", arg3);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Unregisters from MessageCenter and empties both listener lists; the callbacks held by
     * mEffectInterface are left as they are.
     */
    public void destroy() {
        MessageCenter.removeListener(this);
        if (mFaceListeners != null) {
            mFaceListeners.clear();
        }
        if (mMarkDetectListeners != null) {
            mMarkDetectListeners.clear();
        }
    }

    /**
     * A context is needed to decode the image through its ContentResolver. The method returns -108
     * when no context is available and -100 when decoding or frame creation fails.
     */
    public int animateImageToPreview(@NonNull String key, @NonNull String imagePath) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.animateImageToPreview);
        // An empty or null path sends only the key, with no image data or size.
        if (!TextUtils.isEmpty(imagePath)) {
            Context context = VERuntime.getInstance().getContext();
            if (context == null) {
                return -108;
            }
            TEImageFactory.ImageInfo imageInfo = TEImageFactory.decodeFile(context.getContentResolver(), imagePath);
            if (imageInfo == null) {
                return -100;
            }
            // The decoded bitmap becomes a byte-buffer frame with timestamp 0, and its buffer,
            // width and height are attached to the bundle.
            VEFrame frame = VEFrame.createByteBufferFrame(imageInfo.getBitmap(), 0L);
            if (frame == null) {
                return -100;
            }
            bundle.setByteBuffer("data", ((VEFrame.ByteBufferFrame) frame.getFrame()).getByteBuffer());
            bundle.setInt("width", frame.getWidth());
            bundle.setInt("height", frame.getHeight());
        }
        bundle.setString("key", key);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * keys must be non-empty, while frames may be null or empty, in which case only keys and
     * zeroed sizes are sent. A null frame, a frame that is not a ByteBufferFrame, or a null buffer
     * returns -100 before the engine is called.
     */
    public int animateImagesToPreview(@NonNull List<String> keys, @NonNull List<VEFrame> frames) {
        if (keys == null || keys.isEmpty()) {
            return -100;
        }
        int size = keys.size();
        String[] keyArray = new String[size];
        keys.toArray(keyArray);
        int[] widths = new int[size];
        int[] heights = new int[size];
        ByteBuffer[] buffers = new ByteBuffer[size];
        TEBundle bundle = TEBundle.obtain();
        if (frames != null && !frames.isEmpty()) {
            int frameCount = frames.size();
            // Only min(keys, frames) entries are filled. With 3 keys and 2 frames, data0 and data1
            // are set and widths[2] and heights[2] stay 0.
            for (int i = 0; i < size && i < frameCount; i++) {
                VEFrame frame = frames.get(i);
                if (frame == null) {
                    VELogUtil.e(TAG, "frame nullptr");
                    return -100;
                }
                if (!(frame.getFrame() instanceof VEFrame.ByteBufferFrame)) {
                    VELogUtil.e(TAG, "Only support ByteBufferFrame");
                    return -100;
                }
                ByteBuffer buffer = ((VEFrame.ByteBufferFrame) frame.getFrame()).getByteBuffer();
                if (buffer == null) {
                    VELogUtil.e(TAG, "buffer nullptr");
                    return -100;
                }
                widths[i] = frame.getWidth();
                heights[i] = frame.getHeight();
                bundle.setByteBuffer("data" + i, buffer);
            }
        }
        // Uses the same command code as the single-image form; the presence of the keys array and
        // indexed data entries sets the two apart.
        bundle.setInt(NAME_KEY, InterfaceDef.animateImageToPreview);
        bundle.setStringArray("keys", keyArray);
        bundle.setIntArray("widths", widths);
        bundle.setIntArray("heights", heights);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Routed through passThroughToEffect, with slamProcessIngestAcc marking the payload. The
     * method returns 0 regardless of the engine result, as do the other SLAM ingest methods.
     */
    public int slamProcessIngestAcc(double x, double y, double z, double timestamp) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setBool("slamProcessIngestAcc", true);
        bundle.setDouble("ax", x);
        bundle.setDouble("ay", y);
        bundle.setDouble("az", z);
        bundle.setDouble("timestamp", timestamp);
        this.mEffectInterface.callEffectInterface(bundle);
        return 0;
    }

    public int slamProcessIngestGyr(double x, double y, double z, double timestamp) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setBool("slamProcessIngestGyr", true);
        bundle.setDouble("grx", x);
        bundle.setDouble("gry", y);
        bundle.setDouble("grz", z);
        bundle.setDouble("timestamp", timestamp);
        this.mEffectInterface.callEffectInterface(bundle);
        return 0;
    }

    /**
     * The orientation matrix goes to the engine as a double array under wRbs, together with the
     * timestamp.
     */
    public int slamProcessIngestOri(double[] matrix, double timestamp) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setBool("slamProcessIngestOri", true);
        bundle.setDoubleArray("wRbs", matrix);
        bundle.setDouble("timestamp", timestamp);
        this.mEffectInterface.callEffectInterface(bundle);
        return 0;
    }

    public int slamProcessIngestGra(double x, double y, double z, double timestamp) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setBool("slamProcessIngestGra", true);
        bundle.setDouble("gax", x);
        bundle.setDouble("gay", y);
        bundle.setDouble("gaz", z);
        bundle.setDouble("timestamp", timestamp);
        this.mEffectInterface.callEffectInterface(bundle);
        return 0;
    }

    /**
     * Tells the engine which sensor streams it can expect from the ingest methods.
     */
    public int slamDeviceConfig(boolean acc, boolean gry, boolean gra, boolean ori) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setBool("slamDeviceConfig", true);
        bundle.setBool("hasAcc", acc);
        bundle.setBool("hasGyr", gry);
        bundle.setBool("hasGravity", gra);
        bundle.setBool("hasOrientation", ori);
        this.mEffectInterface.callEffectInterface(bundle);
        return 0;
    }

    public void setEffectSlamEnable(boolean enable) {
        VELogUtil.d(TAG, "Not supported yet.");

    }

    /**
     * The stored listener receives every message that reaches onMessageReceived, before the
     * recorder filter.
     */
    public void setEffectMessageListener(MessageCenter.Listener listener) {
        this.mMessageListener = listener;
        VELogUtil.d(TAG, "Not supported yet.");
    }

    public int setSlamFace(Bitmap bitmap) {
        VELogUtil.d(TAG, "Not supported yet.");
        return -200;
    }

    public void chooseSlamFace(int faceID) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * The callback is installed before the arSlamContent flag is set to 1; the method returns 0
     * regardless of the engine result.
     */
    public int slamGetTextParagraphContent(VERecorder.OnARTextCallback callback) {
        this.mEffectInterface.setARTextParagraphContentCallback(callback);
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt("FlagType", TEFlagType.arSlamContent.ordinal());
        bundle.setInt("flag", 1);
        this.mEffectInterface.callEffectInterface(bundle);
        return 0;
    }

    /**
     * Same pattern as slamGetTextParagraphContent, but for the arSlamBitmap flag.
     */
    public int slamGetTextBitmap(VERecorder.OnARTextBitmapCallback callback) {
        this.mEffectInterface.setARTextBitmapCallback(callback);
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt("FlagType", TEFlagType.arSlamBitmap.ordinal());
        bundle.setInt("flag", 1);
        this.mEffectInterface.callEffectInterface(bundle);
        return 0;
    }

    /**
     * Sends the width and height to the engine with the setAlgorithmPreConfig command and returns
     * the engine's status.
     */
    public int setAlgorithmPreConfig(int width, int height) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setAlgorithmPreConfig);
        bundle.setInt("width", width);
        bundle.setInt("height", height);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * The type number travels under key and the float under value.
     */
    public void updateAlgorithmRuntimeParam(int type, float param) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.updateAlgorithmRuntimeParam);
        bundle.setInt("key", type);
        bundle.setFloat("value", param);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    @Override
    public void setARCoreParam(VEARCoreParam arCoreParam) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setBool("isEnableARCore", arCoreParam.isEnableARCore());
        bundle.setInt(NAME_KEY, InterfaceDef.setARCoreParam);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void setAlgorithmChangeMsgEnable(int algoType, boolean b) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    public void setDLEEnable(boolean enable) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    public void addSlamDetectListener(VERecorder.VESlamDetectListener mListener) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    public void removeSlamDetectListener(VERecorder.VESlamDetectListener mListener) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * The native callback is installed only when the list is empty, and it fans each result out to
     * every listener in the list. The landmark flag is set to 1 on every add.
     */
    public void addLandMarkDetectListener(@NonNull VELandMarkDetectListener listener) {
        if (mMarkDetectListeners == null) {
            mMarkDetectListeners = new CopyOnWriteArrayList<>();
        }
        if (mMarkDetectListeners.size() <= 0) {
            mEffectInterface.setLandMarkDetectCallback(new VELandMarkDetectListener() {
                @Override
                public void onLandMark(boolean isHasPoint) {
                    for (VELandMarkDetectListener l : mMarkDetectListeners) {
                        l.onLandMark(isHasPoint);
                    }
                }
            });
        }
        mMarkDetectListeners.add(listener);
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt("FlagType", TEFlagType.landMarkDetectFlag.ordinal());
        bundle.setInt("flag", 1);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * The list must already exist, which requires a prior add. The native callback is cleared once
     * the last listener is removed, while the landmark flag stays as last set.
     */
    public void removeLandMarkDetectListener(@NonNull VELandMarkDetectListener listener) {
        mMarkDetectListeners.remove(listener);
        if (mMarkDetectListeners.isEmpty()) {
            mEffectInterface.setLandMarkDetectCallback(null);
        }
    }

    /**
     * Only the list is emptied; the native callback stays installed and from then on reaches no
     * listeners.
     */
    public void clearLandMarkDetectListener() {
        mMarkDetectListeners.clear();
    }

    /**
     * Only type 0 installs a face-detect listener and turns on the detect-listener flag; any other
     * type does nothing.
     */
    public void setDetectListener(VERecorder.DetectListener listener, int type) {
        if (type == 0) {
            this.mEffectInterface.setFaceDetectListener(new FaceDetectListener() {
                @Override
                public void onResult(int result, int count) {
                    // listener is captured from the call, so a null listener leaves the callback
                    // installed but silent.
                    if (listener != null) {
                        listener.onResult(result, count);
                    }
                }
            });
            TEBundle bundle = TEBundle.obtain();
            bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
            bundle.setInt("FlagType", TEFlagType.detectListenerFlag.ordinal());
            bundle.setInt("flag", 1);
            this.mEffectInterface.callEffectInterface(bundle);
        }
    }

    /**
     * The flag is set to 1 even when callback is null.
     */
    public void setStickerRequestCallback(@Nullable IStickerRequestCallback callback) {
        this.mEffectInterface.setStickerRequestCallback(callback);
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt("FlagType", TEFlagType.stickerRequestFlag.ordinal());
        bundle.setInt("flag", 1);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Does nothing unless face detect (type 0) is stored. Every path that stores type 0 here uses
     * a VEFaceDetectExtParam, which is what makes the cast hold. The stored param is changed in
     * place, so later reuse by regFaceInfoCallback sees the new interval.
     */
    public void setDetectInterval(int interval) {
        Pair<VEBaseAlgorithmParam, Integer> pair = mAlgorithmMap.get(0);
        if (pair == null) {
            return;
        }
        int index = pair.second;
        VEFaceDetectExtParam param = (VEFaceDetectExtParam) pair.first;
        // forInit is cleared so the engine treats this as an update of the running algorithm, as
        // regFaceInfoCallback does.
        param.setForInit(false);
        param.setDectectIntervalTime(interval);
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.updateTrackAlgorithmParam);
        bundle.setInt("AlgorithmIndex", index);

        TEBundle paramsBundle = TEBundleFactory.from(param);
        if (paramsBundle != null) {
            bundle.setHandle("AlgorithmParam", paramsBundle.getHandle());
        }
        this.mEffectInterface.callEffectInterface(bundle);
        if (paramsBundle != null) {
            paramsBundle.recycle();
        }
    }

    /**
     * The gesture type is sent as its ordinal, and the engine's answer is read from
     * suspendGestureRecognizerResult.
     */
    public boolean suspendGestureRecognizer(@NonNull VEGestureEvent type, boolean enable) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.suspendGestureRecognizer);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setInt("ProcessTouchEventType", type.ordinal());
        bundle.setBool("Suspend", enable);
        TEBundle retBundle = TEBundle.obtain();
        this.mEffectInterface.callEffectInterfaceWithResult(bundle, retBundle);
        boolean result = retBundle.getBool("suspendGestureRecognizerResult");
        retBundle.recycle();
        return result;
    }

    /**
     * Same request shape as suspendGestureRecognizer, without the Suspend flag, and reads
     * isGestureRegisteredResult.
     */
    public boolean isGestureRegistered(VEGestureEvent type) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.isGestureRegistered);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setInt("ProcessTouchEventType", type.ordinal());
        TEBundle retBundle = TEBundle.obtain();
        this.mEffectInterface.callEffectInterfaceWithResult(bundle, retBundle);
        boolean result = retBundle.getBool("isGestureRegisteredResult");
        retBundle.recycle();
        return result;
    }

    /**
     * Returns -100 when the factory cannot build a bundle from the gesture; otherwise the bundle
     * goes through passThroughToEffect.
     */
    public int processGestureEvent(VEGesture event) {
        TEBundle bundle = TEBundleFactory.fromGestureEvent(event);
        if (bundle == null) {
            return -100;
        }
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Returns false when no bundle can be built. Otherwise the current effect rotation from
     * setEffectRotation is added, and the engine's boolean answer is returned.
     */
    public boolean processTouchEvent(VETouchPointer event, int notifyEffect) {
        TEBundle bundle = TEBundleFactory.fromTouchPointer(event, notifyEffect);
        if (bundle == null) {
            return false;
        }
        bundle.setInt("EffectRotation", mEffectRotation);
        bundle.setInt(NAME_KEY, InterfaceDef.processTouchEvent);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        TEBundle retBundle = TEBundle.obtain();
        this.mEffectInterface.callEffectInterfaceWithResult(bundle, retBundle);
        boolean result = retBundle.getBool("processTouchEventResult");
        retBundle.recycle();
        return result;
    }

    public void recoverCherEffect(VECherEffectParam param) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * Like the two setters below, this sends one boolean through passThroughToEffect, and its key
     * alone tells the engine which setting it is.
     */
    public void setHandDetectLowpowerEnable(boolean enable) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setBool("HandDetectLowpowerEnable", enable);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void setLargeMattingModelEnable(boolean enable) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setBool("LargeMattingModelEnable", enable);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void setCameraFirstFrameOptimize(boolean enable) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setBool("camera_first_frame_opt", enable);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void registerCherEffectParamCallback(@NonNull VERecorder.VECherEffectParamCallback callback) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

}
