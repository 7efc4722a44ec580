/*
 * Wraps a bound video engine to answer playback queries, falling back to 0, -1, false or null
 * whenever no engine is bound. Besides reading the engine, it keeps per-session state: the
 * requested resolution and its auto flag, a cached quality description, a start position taken
 * from saved progress or the play entity, and per-loop watched and ear-stay durations. Callers
 * bind an engine with bingVideoEngine and pass VideoPlayStatusQuery status codes to
 * updatePlayStatus, which computes the loop durations on completion and before release. reset
 * drops the engine and clears all of this state.
 */
package com.ss.android.videoshop.controller.query;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.android.videoshop.pref.VideoPref;
import com.ss.android.videoshop.resolution.ResolutionQuality;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.VideoInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 视频的信息查询，比如当前播放进度，分辨率等
 */
public class VideoInfoQuery {

    /**
     * Requested resolution set through updateResolution, which can differ from what the engine is
     * actually using (see getCurrentEngineResolution).
     */
    private Resolution resolution = null;
    /**
     * Cached quality description, set through updateLastQualityDesc or filled lazily from the
     * resolution map in getCurrentQualityDesc.
     */
    private String lastQualityDesc = null;
    private long startPlayPosition = 0;

    /**
     * loopWatchedDuration and loopEarStayDuration act as baselines: the engine's cumulative totals
     * at the end of the previous loop, subtracted to get the per-loop values below.
     */
    private int loopWatchedDuration; // 单次循环播放的位置
    private int watchedDurationForLastLoop; // 最近一次单次循环播放的时长
    private int loopEarStayDuration; // 单次循环播放时，耳机停留时长
    private int earDurationForLastLoop; // 最近一次循环播放时，耳机停留的时长

    private boolean autoResolution;
    private TTVideoEngine mVideoEngine;

    public Resolution getResolution() {
        return resolution;
    }

    public boolean isAutoResolution() {
        return autoResolution;
    }

    /**
     * The engine's live description wins. Otherwise the cached value is returned, and only when
     * the cache is empty is one derived from the engine's resolution and stored. Later calls then
     * reuse it even if the resolution changes. The result can be null when no engine is bound or
     * the map has no entry.
     */
    public String getCurrentQualityDesc() {
        if (mVideoEngine != null && !TextUtils.isEmpty(mVideoEngine.getCurrentQualityDesc())) {
            return mVideoEngine.getCurrentQualityDesc();
        }
        if (TextUtils.isEmpty(lastQualityDesc)) {
            if (mVideoEngine != null && mVideoEngine.getCurrentResolution() != null) {
                lastQualityDesc =
                        ResolutionQuality.resolutionQualityMap.get(mVideoEngine.getCurrentResolution());
            }
        }
        return lastQualityDesc;
    }

    public int getStartPlayPosition() {
        return (int) startPlayPosition;
    }

    public Resolution getCurrentEngineResolution() {
        return mVideoEngine != null ? mVideoEngine.getCurrentResolution() : null;
    }

    public boolean isPlayUsedSR() {
        return mVideoEngine != null && mVideoEngine.isplaybackUsedSR();
    }

    public boolean isDashSource() {
        return mVideoEngine != null && mVideoEngine.isDashSource();
    }

    public boolean isSystemPlayer() {
        return mVideoEngine != null && mVideoEngine.isSystemPlayer();
    }

    public float getVolume() {
        return mVideoEngine != null ? mVideoEngine.getVolume() : 0;
    }

    public float getMaxVolume() {
        return mVideoEngine != null ? mVideoEngine.getMaxVolume() : 0;
    }

    public Bitmap saveFrame() {
        return mVideoEngine != null ? mVideoEngine.saveFrame() : null;
    }

    /**
     * Returns -1 without an engine, otherwise the engine's int option 530 as is.
     */
    public int getCurrentSubtitleType() {
        if (mVideoEngine == null) return -1;
        return mVideoEngine.getIntOption(530);
    }

    /**
     * Any exception from the engine is swallowed and reported as null, the same result as having
     * no engine.
     */
    public Object getEngineLongOptionValue(int opt) {
        if (mVideoEngine == null) return null;
        try {
            return mVideoEngine.getLongOption(opt);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Exceptions and a missing engine both yield 0, so 0 cannot be told apart from a real option
     * value.
     */
    public int getEngineIntOptionValue(int opt) {
        if (mVideoEngine == null) return 0;
        try {
            return mVideoEngine.getIntOption(opt);
        } catch (Exception e) {

        }
        return 0;
    }

    public String getLastQualityDesc() {
        return lastQualityDesc;
    }

    public int getCurrentPosition() {
        return mVideoEngine != null ? mVideoEngine.getCurrentPlaybackTime() : 0;
    }

    public int getCurrentPositionAsync() {
        return mVideoEngine != null ? mVideoEngine.getCurrentPlaybackTimeAsync() : 0;
    }

    public int getDuration() {
        return mVideoEngine != null ? mVideoEngine.getDuration() : 0;
    }

    public int getWatchedDuration() {
        return mVideoEngine != null ? mVideoEngine.getWatchedDuration() : 0;
    }

    public boolean isLoop() {
        return mVideoEngine != null && mVideoEngine.isLooping();
    }

    /**
     * Deltas are current totals minus baselines. For example, a watched total of 25000 with a
     * baseline of 10000 gives 15000 for the last loop. Ear-stay total is int options 83 plus 84.
     * Only the final phase moves the baselines: when looping they advance to the current totals so
     * the next loop counts from here, otherwise they return to 0.
     */
    private void updateWatchDuration(boolean finalPhase) {
        if (mVideoEngine != null) {
            int intOption1 = mVideoEngine.getIntOption(83);
            int intOption2 = mVideoEngine.getIntOption(84);
            int totalEarStayDuration = intOption1 + intOption2;

            watchedDurationForLastLoop = mVideoEngine.getWatchedDuration() - loopWatchedDuration;
            earDurationForLastLoop = totalEarStayDuration - loopEarStayDuration;

            if (finalPhase) {
                if (isLoop()) {
                    loopWatchedDuration = mVideoEngine.getWatchedDuration();
                    loopEarStayDuration = totalEarStayDuration;
                } else {
                    loopWatchedDuration = 0;
                    loopEarStayDuration = 0;
                }
            }
        }
    }

    /**
     * Error clears the baselines without recomputing the last-loop values. Pre-release computes
     * deltas but keeps the baselines. Other codes are ignored.
     */
    public void updatePlayStatus(int playStatus) {
        switch (playStatus) {
            case VideoPlayStatusQuery.STATUS_ERROR:
                loopWatchedDuration = 0;
                loopEarStayDuration = 0;
                break;
            case VideoPlayStatusQuery.STATUS_COMPLETED:
                updateWatchDuration(true /* final phase, stands for stopped */);
                break;
            case VideoPlayStatusQuery.STATUS_PRE_RELEASE:
                updateWatchDuration(false /* not final phase */);
                break;
            default:
                break;
        }
    }

    public void bingVideoEngine(TTVideoEngine engine) {
        this.mVideoEngine = engine;
    }

    /**
     * playEntity must be non-null on both branches. With history, saved progress for the video id
     * is read (isLocal selects the store), and no saved value means 0. Otherwise the entity's own
     * start position is used. Zero or negative results store 0.
     */
    public void updatePlayStartPosition(boolean useHistoryPosition,
                                        boolean isLocal,
                                        PlayEntity playEntity) {
        long finalStartPosition = 0;
        if (useHistoryPosition) { //获取上次播放位置
            Long videoProgresses =
                    VideoPref.tryGetVideoProgress(playEntity.getVideoId(), isLocal);
            if (videoProgresses != null) {
                finalStartPosition = videoProgresses;
            }
        } else {
            finalStartPosition = playEntity.getStartPosition();
        }
        if (finalStartPosition > 0) {
            startPlayPosition = finalStartPosition;
        } else {
            startPlayPosition = 0;
        }
    }

    /**
     * Auto sets the auto flag, but other resolutions leave it as is. Only updateAutoResolution or
     * reset clear it.
     */
    public void updateResolution(Resolution resolution) {
        if (resolution == Resolution.Auto) {
            autoResolution = true;
        }
        this.resolution = resolution;
    }

    public void updateAutoResolution(boolean isAtuo) {
        autoResolution = isAtuo;
    }

    public void updateLastQualityDesc(String qualityDesc) {
        lastQualityDesc = qualityDesc;
    }

    public void reset() {
        mVideoEngine = null;
        loopWatchedDuration = 0;
        watchedDurationForLastLoop = 0;
        loopEarStayDuration = 0;
        earDurationForLastLoop = 0;
        resolution = null;
        lastQualityDesc = null;
        autoResolution = false;
        startPlayPosition = 0;
    }

    public int getWatchedDurationForLastLoop() {
        return watchedDurationForLastLoop;
    }

    public int getEarDurationForLastLoop() {
        return earDurationForLastLoop;
    }

    /**
     * The engine's list is used unless it is null, empty, or a single empty string, and that list
     * is a fixed-size view of the array. Otherwise each non-null VideoInfo contributes its key-32
     * description, or failing that its resolution's mapped description. Duplicates are skipped
     * only on the map path. The result is never null.
     */
    public List<String> supportedQualityInfos(List<VideoInfo> videoInfos) {
        List<String> descs = null;
        if (mVideoEngine != null) {
            String[] qualities = mVideoEngine.supportedQualityInfos();

            if (qualities != null && qualities.length > 0
                    && !(qualities.length == 1 && TextUtils.isEmpty(qualities[0]))) {
                descs = Arrays.asList(qualities);
            }
        }
        if (descs == null) {
            descs = new ArrayList<>();
            List<VideoInfo> infos = videoInfos;
            if(infos != null && !infos.isEmpty()){
                for(VideoInfo info : videoInfos) {
                    if(info != null){
                        // 32: quality description key of VideoInfo
                        String desc = info.getValueStr(32);
                        if(!TextUtils.isEmpty(desc)){
                            descs.add(desc);
                        }else{
                            Resolution resolution = info.getResolution();
                            desc = ResolutionQuality.resolutionQualityMap.get(resolution);
                            if(!TextUtils.isEmpty(desc)
                                    && !descs.contains(desc)){
                                descs.add(desc);
                            }
                        }
                    }
                }
            }
        }
        return descs;
    }
}
