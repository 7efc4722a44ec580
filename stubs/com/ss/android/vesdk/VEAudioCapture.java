// Stand-in for the video SDK's microphone capture: tracks init, start and stop and hands captured samples to its listeners; no microphone is read here.
package com.ss.android.vesdk;

import com.bytedance.bpea.basics.Cert;
import com.ss.android.vesdk.audio.IAudioDeviceListener;
import com.ss.android.vesdk.audio.VEAudioCaptureListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VEAudioCapture {
    public static final int MIC_STATE_IDLE = 0;
    public static final int MIC_STATE_INITED = 1;
    public static final int MIC_STATE_STARTED = 2;

    private final List<VEAudioCaptureListener> mListeners = new CopyOnWriteArrayList<>();
    private IAudioDeviceListener mAudioDeviceChangeListener;
    private VEAudioCaptureSettings mSettings;
    private int mMicState = MIC_STATE_IDLE;

    public int init(VEAudioCaptureSettings settings) {
        mSettings = settings;
        mMicState = MIC_STATE_INITED;
        return 0;
    }

    public int start() {
        return start(null);
    }

    public int start(Cert cert) {
        if (mMicState == MIC_STATE_IDLE) {
            return -1;
        }
        mMicState = MIC_STATE_STARTED;
        return 0;
    }

    public void stop() {
        stop(null);
    }

    public void stop(Cert cert) {
        if (mMicState == MIC_STATE_STARTED) {
            mMicState = MIC_STATE_INITED;
        }
    }

    public void release() {
        release(null);
    }

    public void release(Cert cert) {
        stop(cert);
        mMicState = MIC_STATE_IDLE;
        mSettings = null;
    }

    public int getMicState() {
        return mMicState;
    }

    public void addCaptureListener(VEAudioCaptureListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeCaptureListener(VEAudioCaptureListener listener) {
        mListeners.remove(listener);
    }

    public void clean() {
        mListeners.clear();
    }

    public void setAudioDeviceChangeListener(IAudioDeviceListener listener) {
        mAudioDeviceChangeListener = listener;
    }
}
