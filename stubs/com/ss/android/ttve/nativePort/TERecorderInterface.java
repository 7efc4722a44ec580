// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run. @generated-p10
package com.ss.android.ttve.nativePort;

import android.graphics.Bitmap;
import android.view.Surface;
import com.ss.android.ttvecamera.TECameraFrameSetting;
import com.ss.android.vesdk.TEMemMonitor;
import com.ss.android.vesdk.TERecorderContext;
import com.ss.android.vesdk.VEGetFrameSettings;
import com.ss.android.vesdk.VEPreviewSettings;
import com.ss.android.vesdk.VEVideoEncodeSettings;
import com.ss.android.vesdk.VEWatermarkParam;
import com.ss.android.vesdk.model.VERecordPerformanceData;

public class TERecorderInterface {
    private Surface mDisplaySurfaceSync;
    private Bitmap mPreviewFakeFrame;
    private VEWatermarkParam mWaterMarkParam;
    private TEMemMonitor mPerformanceMonitorCallbackClient;
    public long getCameraHandler() {
        return 0L;
    }
    public long getVideoDataClientHandler() {
        return 0L;
    }
    public TEEffectInterface getEffectInterface() {
        return null;
    }
    public int getInt(String p0) {
        return 0;
    }
    public void setMessageAndCallbackClient(TEMessageClient p0, TECallbackClient p1) {
    }
    public int postOnRenderThread(int p0, int p1, float p2) {
        return 0;
    }
    public void setPerformanceMonitorCallbackClient(TEMemMonitor p0) {
        mPerformanceMonitorCallbackClient = p0;
    }
    public int enableEngineMonitorReport(boolean p0) {
        return 0;
    }
    public int release() {
        return 0;
    }
    public int setBundle(String p0, TEBundle p1) {
        return 0;
    }
    public int setBool(String p0, boolean p1) {
        return 0;
    }
    public int reset(TERecorderContext p0) {
        return 0;
    }
    public int setDisplaySurfaceSync(Surface p0, int p1, int p2) {
        return 0;
    }
    public void changeVideoEncodeSettings(VEVideoEncodeSettings p0) {
    }
    public void clearAllFrags(boolean p0) {
    }
    public void clearDisplayColor(float p0, float p1, float p2, float p3) {
    }
    public int alignTo(int p0, int p1, int p2, int p3) {
        return 0;
    }
    public int getPreviewFrame(VEGetFrameSettings p0) {
        return 0;
    }
    public VERecordPerformanceData getLastPerformanceData() {
        return null;
    }
    public String[] getStringArray(String p0) {
        return null;
    }
    public int deleteLastFrag(boolean p0) {
        return 0;
    }
    public int deleteFrag(int p0) {
        return 0;
    }
    public void notifyFollowShotSurfaceChanged(int p0, int p1, int p2, boolean p3) {
    }
    public void notifySurfaceChanged(int p0, int p1, int p2, boolean p3) {
    }
    public int setPlayTrackStatus(int p0, int p1, int p2, long p3, boolean p4) {
        return 0;
    }
    public int pausePrePlay() {
        return 0;
    }
    public int pauseRender() {
        return 0;
    }
    public int releaseGPUResources(boolean p0) {
        return 0;
    }
    public void renderFrame(TECameraFrameSetting p0, VEGetFrameSettings p1) {
    }
    public void setBackground(float p0, float p1, float p2, float p3) {
    }
    public int setDisplaySettings() {
        return 0;
    }
    public int setString(String p0, String p1) {
        return 0;
    }
    public void setInt(String p0, int p1) {
    }
    public void setFollowingShotWindowsBackground(float p0, float p1, float p2, float p3) {
    }
    public int setLong(String p0, long p1) {
        return 0;
    }
    public void setWaterMarkParam(VEWatermarkParam p0) {
        mWaterMarkParam = p0;
    }
    public int startFollowingShotPreview(Surface p0) {
        return 0;
    }
    public int startPrePlay() {
        return 0;
    }
    public void setFloat(String p0, float p1) {
    }
    public void stopFollowShowRender(boolean p0) {
    }
    public int stopPreviewParallel() {
        return 0;
    }
    public int startPreview(Surface p0) {
        return 0;
    }
    public void setPreviewFakeFrame(Bitmap p0) {
        mPreviewFakeFrame = p0;
    }
    public int stopRecord() {
        return 0;
    }
    public int startRender() {
        return 0;
    }
    public void stopRender(boolean p0) {
    }
    public int tryRestore() {
        return 0;
    }
    public void updateVideoDecodeChainByTimeline() {
    }
    public int setDisplaySurface(Surface p0, int p1, int p2) {
        return 0;
    }
    public boolean isRecording() {
        return false;
    }
    public int startRecord(float p0) {
        return 0;
    }
    public int setDisplaySurfaceSync(Surface p0) {
        mDisplaySurfaceSync = p0;
        return 0;
    }
    public int stopPreview(int p0) {
        return 0;
    }
    public int stopPrePlay() {
        return 0;
    }
    public int init(TERecorderContext p0, Object p1, Object p2, VEPreviewSettings p3) {
        return 0;
    }
}
