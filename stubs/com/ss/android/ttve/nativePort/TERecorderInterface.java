// Stand-in for the video SDK's native recording engine (not available here): it keeps the engine's state (initialised, previewing, recording), the recorded fragments and their lengths, and the values set on it, and reports start and stop of a recording to the callback client as the engine does; no video is encoded: a fragment recorded to a path (VideoPath) is written there as plain frames (YUV4MPEG2, blank 4:2:0 frames at the encode size and rate, at least one).
package com.ss.android.ttve.nativePort;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.Surface;

import com.ss.android.ttvecamera.TECameraFrameSetting;
import com.ss.android.vesdk.TEMemMonitor;
import com.ss.android.vesdk.TERecorderContext;
import com.ss.android.vesdk.VEGetFrameSettings;
import com.ss.android.vesdk.VEInfo;
import com.ss.android.vesdk.VEPreviewSettings;
import com.ss.android.vesdk.VESize;
import com.ss.android.vesdk.VEVideoEncodeSettings;
import com.ss.android.vesdk.VEWatermarkParam;
import com.ss.android.vesdk.model.VERecordPerformanceData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class TERecorderInterface {
    /** Record states, as VERecorder.Status names them. */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_INITED = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_RECORDING = 3;
    public static final int ERROR_INVALID_STATE = -105;

    private static final AtomicLong sNextHandle = new AtomicLong(1);

    private final long mCameraHandle = sNextHandle.getAndIncrement();
    private final long mVideoDataHandle = sNextHandle.getAndIncrement();
    private final TEEffectInterface mEffectInterface = new TEEffectInterface();
    private final Map<String, Object> mValues = new ConcurrentHashMap<>();
    private final List<String> mFragPaths = new ArrayList<>();
    private final List<Long> mFragDurationsUs = new ArrayList<>();
    private TEMessageClient mMessageClient;
    private TECallbackClient mCallbackClient;
    private TEMemMonitor mMemMonitor;
    private VEVideoEncodeSettings mVideoEncodeSettings;
    private Surface mSurface;
    private int mStatus = STATUS_IDLE;
    private long mRecordStartMs;
    private float mSpeed = 1f;
    private boolean mRendering;
    private boolean mPrePlaying;

    public long getCameraHandler() {
        return mCameraHandle;
    }

    public long getVideoDataClientHandler() {
        return mVideoDataHandle;
    }

    public TEEffectInterface getEffectInterface() {
        return mEffectInterface;
    }

    public void setMessageAndCallbackClient(TEMessageClient messageClient, TECallbackClient callbackClient) {
        mMessageClient = messageClient;
        mCallbackClient = callbackClient;
    }

    public void setPerformanceMonitorCallbackClient(TEMemMonitor monitor) {
        mMemMonitor = monitor;
    }

    public int enableEngineMonitorReport(boolean enable) {
        return mMemMonitor == null ? -1 : 0;
    }

    public int init(TERecorderContext context, Object videoEncodeSettings, Object audioEncodeSettings, VEPreviewSettings previewSettings) {
        if (mStatus != STATUS_IDLE) {
            return ERROR_INVALID_STATE;
        }
        if (videoEncodeSettings instanceof VEVideoEncodeSettings) {
            mVideoEncodeSettings = (VEVideoEncodeSettings) videoEncodeSettings;
        }
        mStatus = STATUS_INITED;
        notifyInfo(VEInfo.TE_RECORD_INFO_ENGINE_INIT, 0, "init");
        return 0;
    }

    public int reset(TERecorderContext context) {
        if (mStatus == STATUS_RECORDING) {
            stopRecord();
        }
        clearAllFrags(false);
        return 0;
    }

    public int release() {
        if (mStatus == STATUS_RECORDING) {
            stopRecord();
        }
        mStatus = STATUS_IDLE;
        mSurface = null;
        mRendering = false;
        mValues.clear();
        return 0;
    }

    public void changeVideoEncodeSettings(VEVideoEncodeSettings settings) {
        mVideoEncodeSettings = settings;
    }

    // ---- preview

    public int startPreview(Surface surface) {
        if (mStatus == STATUS_IDLE) {
            return ERROR_INVALID_STATE;
        }
        mSurface = surface;
        if (mStatus == STATUS_INITED) {
            mStatus = STATUS_RUNNING;
        }
        mRendering = true;
        notifyInfo(VEInfo.TE_RECORD_INFO_ENGINE_START, 0, "startPreview");
        return 0;
    }

    public int stopPreview(int blockTimeOutMs) {
        if (mStatus == STATUS_RECORDING) {
            stopRecord();
        }
        if (mStatus == STATUS_RUNNING) {
            mStatus = STATUS_INITED;
        }
        mRendering = false;
        notifyInfo(VEInfo.TE_RECORD_INFO_ENGINE_STOP, 0, "stopPreview");
        return 0;
    }

    public int stopPreviewParallel() {
        return stopPreview(0);
    }

    public int startFollowingShotPreview(Surface surface) {
        return startPreview(surface);
    }

    public int setDisplaySurface(Surface surface, int width, int height) {
        mSurface = surface;
        return 0;
    }

    public int setDisplaySurfaceSync(Surface surface, int width, int height) {
        return setDisplaySurface(surface, width, height);
    }

    public int setDisplaySurfaceSync(Surface surface) {
        mSurface = surface;
        return 0;
    }

    public int setDisplaySettings() {
        return mStatus == STATUS_IDLE ? ERROR_INVALID_STATE : 0;
    }

    public void notifySurfaceChanged(int format, int width, int height, boolean changed) {
    }

    public void notifyFollowShotSurfaceChanged(int format, int width, int height, boolean changed) {
    }

    public int startRender() {
        mRendering = true;
        notifyInfo(VEInfo.TE_RECORD_INFO_ENGINE_START_RENDER, 0, "startRender");
        return 0;
    }

    public int pauseRender() {
        mRendering = false;
        notifyInfo(VEInfo.TE_RECORD_INFO_ENGINE_PAUSE_RENDER, 0, "pauseRender");
        return 0;
    }

    public void stopRender(boolean block) {
        mRendering = false;
    }

    public void stopFollowShowRender(boolean block) {
        mRendering = false;
    }

    // ---- recording

    public int startRecord(float speed) {
        if (mStatus != STATUS_RUNNING && mStatus != STATUS_INITED) {
            return ERROR_INVALID_STATE;
        }
        mSpeed = speed <= 0 ? 1f : speed;
        mRecordStartMs = SystemClock.uptimeMillis();
        mStatus = STATUS_RECORDING;
        notifyInfo(VEInfo.TE_RECORD_INFO_START_RECORD, 0, "startRecord");
        return 0;
    }

    /** Closes the fragment being recorded; its length is the recorded time scaled by the speed. */
    public int stopRecord() {
        if (mStatus != STATUS_RECORDING) {
            return ERROR_INVALID_STATE;
        }
        long elapsedMs = SystemClock.uptimeMillis() - mRecordStartMs;
        long durationUs = (long) (elapsedMs * 1000L / mSpeed);
        mFragDurationsUs.add(durationUs);
        Object path = mValues.get("VideoPath");
        mFragPaths.add(path == null ? "" : path.toString());
        boolean written = path == null || path.toString().isEmpty() || writeFrames(new File(path.toString()), durationUs);
        mStatus = mRendering ? STATUS_RUNNING : STATUS_INITED;
        notifyInfo(VEInfo.TE_RECORD_INFO_RECORD_STOPPED, 0, "stopRecord");
        return written ? 0 : -1;
    }

    /** Writes the fragment's frames to the file: a YUV4MPEG2 header, then one blank 4:2:0 frame per frame time. */
    private boolean writeFrames(File file, long durationUs) {
        VESize size = mVideoEncodeSettings == null ? new VESize(720, 1280) : mVideoEncodeSettings.getVideoRes();
        int fps = mVideoEncodeSettings == null ? 30 : mVideoEncodeSettings.getFps();
        long frames = Math.max(1, durationUs * fps / 1000000L);
        int luma = size.width * size.height;
        byte[] frame = new byte[luma + 2 * ((size.width + 1) / 2) * ((size.height + 1) / 2)];
        Arrays.fill(frame, 0, luma, (byte) 16);
        Arrays.fill(frame, luma, frame.length, (byte) 128);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            out.write(("YUV4MPEG2 W" + size.width + " H" + size.height + " F" + fps + ":1 Ip A1:1 C420jpeg\n").getBytes(StandardCharsets.US_ASCII));
            for (long i = 0; i < frames; i++) {
                out.write("FRAME\n".getBytes(StandardCharsets.US_ASCII));
                out.write(frame);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isRecording() {
        return mStatus == STATUS_RECORDING;
    }

    public int deleteLastFrag(boolean async) {
        if (mFragDurationsUs.isEmpty() || mStatus == STATUS_RECORDING) {
            return -1;
        }
        mFragDurationsUs.remove(mFragDurationsUs.size() - 1);
        mFragPaths.remove(mFragPaths.size() - 1);
        notifyInfo(VEInfo.TE_INFO_DELETE_LAST_FRAG_DONE_NOTIFY, 0, "deleteLastFrag");
        return 0;
    }

    public int deleteFrag(int index) {
        if (index < 0 || index >= mFragDurationsUs.size() || mStatus == STATUS_RECORDING) {
            return -1;
        }
        mFragDurationsUs.remove(index);
        mFragPaths.remove(index);
        return 0;
    }

    public void clearAllFrags(boolean async) {
        mFragDurationsUs.clear();
        mFragPaths.clear();
        notifyInfo(VEInfo.TE_INFO_CLEAR_ALL_FRAG_DONE_NOTIFY, 0, "clearAllFrags");
    }

    public int tryRestore() {
        return 0;
    }

    // ---- pre-play

    public int startPrePlay() {
        mPrePlaying = true;
        return 0;
    }

    public int pausePrePlay() {
        mPrePlaying = false;
        return 0;
    }

    public int stopPrePlay() {
        mPrePlaying = false;
        notifyInfo(VEInfo.TE_RECORD_INFO_PREPLAY_STOPPED, 0, "stopPrePlay");
        return 0;
    }

    public int setPlayTrackStatus(int trackType, int trackIndex, int status, long seekTime, boolean needWait) {
        return 0;
    }

    public void updateVideoDecodeChainByTimeline() {
    }

    // ---- values

    /** CurMediaTime and SegmentFrameTime are in microseconds; ClipCount counts the fragments. */
    public int getInt(String key) {
        switch (key) {
            case "RecordStatus":
                return mStatus;
            case "ClipCount":
                return mFragDurationsUs.size();
            case "SegmentFrameTime":
                return mStatus == STATUS_RECORDING ? (int) ((SystemClock.uptimeMillis() - mRecordStartMs) * 1000L / mSpeed) : 0;
            case "CurMediaTime": {
                long total = 0;
                for (long duration : mFragDurationsUs) {
                    total += duration;
                }
                return (int) (total + getInt("SegmentFrameTime"));
            }
            default:
                Object value = mValues.get(key);
                return value instanceof Number ? ((Number) value).intValue() : 0;
        }
    }

    public String[] getStringArray(String key) {
        if ("VideoPaths".equals(key)) {
            return mFragPaths.toArray(new String[0]);
        }
        Object value = mValues.get(key);
        return value instanceof String[] ? (String[]) value : new String[0];
    }

    public int setString(String key, String value) {
        put(key, value);
        return 0;
    }

    public void setInt(String key, int value) {
        put(key, value);
    }

    public int setLong(String key, long value) {
        put(key, value);
        return 0;
    }

    public void setFloat(String key, float value) {
        put(key, value);
    }

    public int setBool(String key, boolean value) {
        put(key, value);
        return 0;
    }

    public int setBundle(String key, TEBundle bundle) {
        put(key, bundle == null ? null : bundle.getHandle());
        return 0;
    }

    private void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.put(key, value);
        }
    }

    // ---- rendering requests the engine answers without pixels

    public int postOnRenderThread(int what, int arg, float value) {
        return mStatus == STATUS_IDLE ? ERROR_INVALID_STATE : 0;
    }

    public int getPreviewFrame(VEGetFrameSettings settings) {
        return mRendering ? 0 : ERROR_INVALID_STATE;
    }

    public void renderFrame(TECameraFrameSetting frame, VEGetFrameSettings settings) {
    }

    public void setPreviewFakeFrame(Bitmap bitmap) {
    }

    public void clearDisplayColor(float r, float g, float b, float a) {
    }

    public void setBackground(float r, float g, float b, float a) {
    }

    public void setFollowingShotWindowsBackground(float r, float g, float b, float a) {
    }

    public void setWaterMarkParam(VEWatermarkParam param) {
    }

    public int alignTo(int width, int height, int alignWidth, int alignHeight) {
        return 0;
    }

    public int releaseGPUResources(boolean block) {
        return 0;
    }

    public VERecordPerformanceData getLastPerformanceData() {
        return null;
    }

    private void notifyInfo(int type, int value, String msg) {
        if (mCallbackClient != null) {
            mCallbackClient.onCommonCallback(type, value, 0f, msg);
        }
    }
}
