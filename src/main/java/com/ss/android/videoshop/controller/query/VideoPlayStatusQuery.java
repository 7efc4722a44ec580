/*
 * Tracks one engine's playback lifecycle by combining flags set from reported status codes with
 * live reads of the bound engine. Callers report events through updatePlayStatus using the STATUS_
 * constants. Each code updates flags, and play-called also classifies how playback starts into
 * playStartType. isPlaying, isPaused, isLoading and isError read the engine and give false when
 * none is bound. reset unbinds the engine and clears every flag.
 */
package com.ss.android.videoshop.controller.query;

import com.ss.android.videoshop.controller.VideoSnapshotInfo;
import com.ss.ttvideoengine.TTVideoEngine;

/**
 * 视频的播放状态，比如是不是在loading，播放，或者暂停
 */
public class VideoPlayStatusQuery {

    /**
     * The same codes drive VideoInfoQuery.updatePlayStatus, which reacts to completed, error and
     * pre-release.
     */
    public static final int STATUS_PLAY_CALLED = 1; // 开始播放，调用了play()
    public static final int STATUS_PREPARE_CALLED = 2; // 尝试播放，调用了prepare()
    public static final int STATUS_PREPARED = 3; // 视频 source 解析完毕，可以播放
    public static final int STATUS_RENDER_STARTED = 4; //播放开始，首帧开始渲染
    public static final int STATUS_COMPLETED = 5;//播放完成
    public static final int STATUS_LOOP_START = 6;//开始循环播放
    public static final int STATUS_ERROR = 7;//尝试播放但是没播成功，出现播放器内部 error
    public static final int STATUS_PRE_RELEASE = 8; // 释放播放器之前

    private boolean prepareCalled = false; // 调用了prepare接口
    private boolean prepared = false; //prepare后，解析完视频source

    private boolean playCalled = false; //调用了play接口
    private boolean renderStarted = false; //是否开始播放（首帧开始渲染的时候）
    private boolean completed = false; //播放完成, 循环播放的时候这个值时false的
    private boolean errorReceived = false; //播放出现错误

    private TTVideoEngine mVideoEngine;
    /**
     * Stored from an error event's param, and cleared by render start and by reset.
     */
    private com.ss.ttvideoengine.utils.Error currentError = null;
    private int playStartType;

    public boolean isError() {
        // Playback state 3 counts as error here; isPaused checks 2, isPlaying checks 1, and
        // isLoading checks load state 2.
        return mVideoEngine != null && mVideoEngine.getPlaybackState() == 3;
    }

    public boolean isErrorReceived() {
        return errorReceived;
    }

    public boolean isLoading() {
        return mVideoEngine != null && mVideoEngine.getLoadState() == 2;
    }

    public boolean isPaused() {
        return mVideoEngine != null && mVideoEngine.getPlaybackState() == 2;
    }

    public boolean isPlayCalled() {
        return playCalled;
    }

    public boolean isPlayed() {
        return playCalled;
    }

    // 与 isShouldPlay 不同，此方法直接读播放器的状态
    public boolean isPlaying() {
        return mVideoEngine != null && mVideoEngine.getPlaybackState() == 1;
    }

    public boolean isPrepareCalled() {
        return prepareCalled;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * True between the prepare call and the prepared event. An error clears both flags, which ends
     * it.
     */
    public boolean isPreparingToPlay() {
        return prepareCalled && !prepared;
    }

    public boolean isReleased() {
        // Released simply means no engine is bound, as after reset.
        return mVideoEngine == null;
    }

    public boolean isRenderStarted() {
        return renderStarted;
    }

    public boolean isShouldPlay() {
        return mVideoEngine != null && mVideoEngine.isShouldPlay();
    }

    public boolean isStarted() {
        return mVideoEngine != null && mVideoEngine.isStarted();
    }

    /**
     * The completed flag counts only while an engine is bound.
     */
    public boolean isVideoPlayCompleted() {
        return mVideoEngine != null && completed;
    }

    public void bindVideoEngine(TTVideoEngine videoEngine) {
        this.mVideoEngine = videoEngine;
    }

    public void updatePlayStatus(int playeStatus) {
        updatePlayStatus(playeStatus, null);
    }

    public int getPlayStartType() {
        return playStartType;
    }

    /**
     * param is used only for STATUS_ERROR and is stored when it is an engine Error. Unknown codes
     * change nothing.
     */
    public void updatePlayStatus(int playeStatus, Object param) {
        switch (playeStatus) {
            case STATUS_PLAY_CALLED:
                playCalled = true;
                // Runs before completed is cleared, because isVideoPlayCompleted is checked first.
                // A replay after completion therefore records type 3.
                updatePlayStartType();
                completed = false;
                break;
            case STATUS_PREPARE_CALLED:
                errorReceived = false;
                prepareCalled = true;
                break;
            case STATUS_PREPARED:
                prepared = true;
                break;
            case STATUS_RENDER_STARTED:
                renderStarted = true;
                currentError = null;
                errorReceived = false;

                break;
            case STATUS_COMPLETED:
                completed = true;
                break;
            case STATUS_LOOP_START:
                completed = false;
                break;
            // Clears the prepare and play flags so the next attempt starts again from prepare.
            // renderStarted is left as it was.
            case STATUS_ERROR:
                if (param instanceof com.ss.ttvideoengine.utils.Error) {
                    currentError = (com.ss.ttvideoengine.utils.Error) param;
                }
                errorReceived = true;
                completed = false;
                prepared = false;
                prepareCalled = false;
                playCalled = false;
                break;
        }
    }

    /**
     * The first matching check wins. For example, prepare called but not prepared, and the engine
     * not paused, gives 5.
     */
    public void updatePlayStartType() {
        if (isVideoPlayCompleted()) {
            playStartType = 3;
        } else if (isPaused()) {
            playStartType = 2;
        } else if (isPreparingToPlay()) {
            playStartType = 5;
        } else if (prepared) {
            playStartType = 4;
        } else {
            playStartType = 1;
        }
    }


    public void reset() {
        prepared = false;
        renderStarted = false;
        completed = false;
        playCalled = false;
        mVideoEngine = null;
        currentError = null;
        errorReceived = false;
        prepareCalled = false;
        // 1 is the same type updatePlayStartType picks when nothing else matches.
        playStartType = 1;
    }

    public void resumeVideoSnapshotInfo(VideoSnapshotInfo info) {
        // Only the completion flag is restored from the snapshot, and info must be non-null.
        completed = info.isPlayCompleted();
    }

}
