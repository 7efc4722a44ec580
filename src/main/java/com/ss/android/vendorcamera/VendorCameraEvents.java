/*
 * Defines the callbacks a camera implementation sends to its user: open and close, errors, preview
 * results, camera info, zoom changes and recording progress. RecordingState lists the allowed
 * recording codes. Negative codes are errors, and the positive codes 1 to 5 follow one recording
 * from ready through started, stopped and completed to file saved.
 */
package com.ss.android.vendorcamera;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface VendorCameraEvents {
    /**
     * 相机开启后执行的函数
     *
     * @param cameraId 相机开启ID
     * @param state    相机状态描述
     */
    void onCameraOpened(int cameraId, String state);

    void onCameraClosed();

    void onCameraError(int error, String msg);

    void onPreviewError(int error, String msg);

    void onConfigureFailed();

    void onPreviewSuccess();

    void onPreviewStopped(int status, String msg);

    void onCameraInfo(int Rotation, int orientation, String facing);

    void onZoom(float zoom);

    /**
     * The state is expected to be one of the RecordingState codes. The annotation has source
     * retention, so other ints are caught only by lint, not at runtime.
     */
    void onRecording(@RecordingState int state);

    /***
     * 录像状态
     */
    @IntDef({RecordingState.ERROR_UNKNOWN,
            RecordingState.ERROR_FILE_IO,
            RecordingState.ERROR_RECORDING_NOT_READY,
            RecordingState.RECORDING_READY,
            RecordingState.RECORDING_STARTED,
            RecordingState.RECORDING_STOPPED,
            RecordingState.RECORDING_COMPLETED,
            RecordingState.RECORDING_FILE_SAVED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordingState{
        int ERROR_UNKNOWN = -1;  // 错误状态
        int ERROR_FILE_IO = -2;  // 存储IO 错误
        int ERROR_RECORDING_NOT_READY = -3; // 录制未准备错误
        int RECORDING_READY = 1;  // 录制依赖已经准备好
        int RECORDING_STARTED = 2; // 录制开始
        int RECORDING_STOPPED = 3; // 录制停止，正在保存数据
        int RECORDING_COMPLETED = 4; // 录制完成
        int RECORDING_FILE_SAVED = 5; // 视频数据已经保存完成
    }
}
