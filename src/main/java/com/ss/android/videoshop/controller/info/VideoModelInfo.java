/*
 * Derives clarity data from a bound VideoModel and answers lookups by quality string or by
 * resolution. bindVideoModel fills three pieces of shared state from the model's VideoRef: the
 * sparse array from VideoClarityUtils, a list of the infos that carry a definition value, and a
 * count of non-null clarity entries. The lookup methods read that state, reset clears it, and
 * resumeSnapShortInfo overwrites the array and the count from a snapshot.
 */
package com.ss.android.videoshop.controller.info;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.videoshop.controller.VideoSnapshotInfo;
import com.ss.android.videoshop.resolution.ResolutionQuality;
import com.ss.android.videoshop.utils.VideoClarityUtils;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoModelInfo {
    private VideoModel mVideoModel;

    private int mResolutionCount;
    /**
     * Clarity entries from VideoClarityUtils or from a snapshot; getCurrentVideoInfoByResolution
     * searches these.
     */
    private SparseArray<VideoInfo> videoInfos = new SparseArray<>();
    /**
     * Infos with a non-empty value 7; getCurrentVideoInfoByQuality and getAllVideoInfoList both
     * use this list.
     */
    private List<VideoInfo> supportedVideoInfoList = new ArrayList<>();

    public void bindVideoModel(VideoModel videoModel) {
        this.mVideoModel = videoModel;
        // A null model clears only mVideoModel; the array, list and count from the previous model
        // stay as they were.
        if (videoModel == null) {
            return;
        }

        VideoRef videoRef = videoModel.getVideoRef();
        videoInfos = VideoClarityUtils.getSupportVideoInfos(videoRef);
        supportedVideoInfoList = getSupportedVideoInfoList(videoRef);
        updateVideoClarityInfo(videoRef);
    }

    private List<VideoInfo> getSupportedVideoInfoList(VideoRef videoRef) {//keeps only the infos that have a definition (value 7)
        List<VideoInfo> videoInfoList = new ArrayList<>();
        if (videoRef != null && videoRef.getVideoInfoList() != null) {
            for (VideoInfo videoInfo : videoRef.getVideoInfoList()) {
                if (!TextUtils.isEmpty(videoInfo.getValueStr(7))) {
                    videoInfoList.add(videoInfo);
                }
            }
        }

        return videoInfoList;
    }

    /**
     * Counts the non-null values in a fresh result from VideoClarityUtils. Example: three entries
     * with one null value give a count of 2.
     */
    private void updateVideoClarityInfo(VideoRef videoRef) {
        SparseArray<VideoInfo> videoInfoSparseArray = VideoClarityUtils.getSupportVideoInfos(videoRef);
        int resolutionCount = 0;
        for (int index = videoInfoSparseArray.size() - 1; index >= 0; index--) {
            VideoInfo videoInfo = videoInfoSparseArray.valueAt(index);
            if (videoInfo != null) {
                resolutionCount++;
            }
        }
        mResolutionCount = resolutionCount;
    }

    public List<VideoInfo> getAllVideoInfoList() {
        return supportedVideoInfoList;
    }

    public VideoInfo getCurrentVideoInfoByQuality(String quality) {
        if (TextUtils.isEmpty(quality) || supportedVideoInfoList == null) {
            return null;
        }
        // The first info whose value 32 equals the quality string wins; the method returns null
        // when none match.
        for (VideoInfo videoInfo : supportedVideoInfoList) {
            // value 32 holds the quality description
            if (quality.equals(videoInfo.getValueStr(32))) {
                return videoInfo;
            }
        }

        return null;
    }

    public VideoInfo getCurrentVideoInfoByResolution(Resolution resolution) {
        if (videoInfos == null || resolution == null) {
            return null;
        }

        // Resolutions are compared by identity, and the entry at the lowest index that matches is
        // returned.
        for (int index = 0; index < videoInfos.size(); index++) {
            if (videoInfos.valueAt(index) != null && videoInfos.valueAt(index).getResolution() == resolution) {
                return videoInfos.valueAt(index);
            }
        }

        return null;
    }

    public int getResolutionCount() {
        return mResolutionCount;
    }

    /**
     * Works as a reverse lookup in ResolutionQuality.resolutionQualityMap. If several resolutions
     * share the quality string, the first one in the map's iteration order wins. An empty or
     * unknown quality yields Resolution.Standard.
     */
    public Resolution getTargetResolutionByQuality(String quality) {
        if (TextUtils.isEmpty(quality)) {
            return Resolution.Standard;
        }

        for (Map.Entry<Resolution, String> item : ResolutionQuality.resolutionQualityMap.entrySet()) {
            if (item != null && quality.equals(item.getValue())) {
                return item.getKey();
            }
        }
        return Resolution.Standard;
    }

    public SparseArray<VideoInfo> getVideoInfos() {
        return videoInfos;
    }

    public VideoModel getVideoModel() {
        return mVideoModel;
    }

    public boolean isSupportRealAbr() {
        return VideoModelUtil.isSupportRealAbr(mVideoModel);
    }

    /**
     * Scans the model's full info list, not the filtered list; with no model or no list it reports
     * the descriptions as empty.
     */
    public boolean isVideoModelQualityDescEmpty() {
        if (mVideoModel != null && mVideoModel.getVideoInfoList() != null) {
            List<VideoInfo> videoInfoList = mVideoModel.getVideoInfoList();
            for (VideoInfo item : videoInfoList) {
                if (item != null && !TextUtils.isEmpty(item.getValueStr(32))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Clears the containers in place, so an array or list already returned by the getters also
     * becomes empty.
     */
    public void reset() {
        mVideoModel = null;
        mResolutionCount = 0;
        videoInfos.clear();
        supportedVideoInfoList.clear();
    }

    /**
     * Leaves mVideoModel and supportedVideoInfoList as they were; a null snapshot throws
     * NullPointerException.
     */
    public void resumeSnapShortInfo(VideoSnapshotInfo videoSnapshotInfo) {
        videoInfos = videoSnapshotInfo.getVideoInfos();
        mResolutionCount = videoSnapshotInfo.getResolutionCount();
    }
}
