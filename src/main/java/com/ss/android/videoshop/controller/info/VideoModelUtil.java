/*
 * Builds log strings from VideoInfo values and decides isSupportRealAbr for a VideoModel. A model
 * passes that check if it is a dash source, or if it is an MP4 source that reports isSupportBash
 * and the fixed segment-format flag has bit 2 set.
 */
package com.ss.android.videoshop.controller.info;

import android.util.SparseArray;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;

public class VideoModelUtil {

    /**
     * A model that passes isSupportRealAbr with an Auto selection logs as "[res:Auto]". Any other
     * selection logs its definition, quality description and bitrate as
     * "[(res:X),(quality:Y),(br:N)]".
     */
    public static String composeSelectedVideoInfoLog(VideoModel videoModel, VideoInfo videoInfo) {
        if (videoInfo == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        if (VideoModelUtil.isSupportRealAbr(videoModel) && videoInfo.getResolution() == Resolution.Auto) {
            sb.append("[res:").append("Auto").append("]");
        } else {
            sb.append("[");
            String definition = videoInfo.getValueStr(7);//清晰度
            String qualityDesc = videoInfo.getValueStr(32);
            int bitrate = videoInfo.getValueInt(3);
            sb.append("(res:").append(definition).append("),");
            sb.append("(quality:").append(qualityDesc).append("),");
            sb.append("(br:").append(bitrate).append(")]");
        }

        return sb.toString();
    }

    public static String composeVideoInfosLog(SparseArray<VideoInfo> videoInfo) {
        if (videoInfo == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        // Each non-null entry is followed by a comma, and the trailing comma is removed below.
        // Example: two entries give "[..],[..]", and an empty array gives an empty string.
        for (int index = 0, size = videoInfo.size(); index < size; index++) {
            VideoInfo item = videoInfo.valueAt(index);
            if (item != null) {
                sb.append("[");
                String definition = item.getValueStr(7);//清晰度
                String qualityDesc = item.getValueStr(32);
                int bitrate = item.getValueInt(3);
                sb.append("(res:").append(definition).append("),");
                sb.append("(quality:").append(qualityDesc).append("),");
                sb.append("(br:").append(bitrate).append(")],");
            }
        }
        if (sb.length() >= 1) {
            sb.deleteCharAt(sb.length() - 1);//去掉最后一个逗号
        }
        return sb.toString();
    }

    public static String getVideoInfoLog(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return null;
        }

        // Formats the values as "codec, size:width*height, definition:value".
        String codec = videoInfo.getValueStr(8);
        int width = videoInfo.getValueInt(1);
        int height = videoInfo.getValueInt(2);
        String definition = videoInfo.getValueStr(7);
        return codec + ", size:" + width + "*" + height + ", definition:" + definition;
    }


    public static boolean isSupportRealAbr(VideoModel videoModel) {
        // isSupportSeamlessSwitch already returns true for dash sources, so for a non-null model
        // this result matches that method's result.
        return (videoModel != null) && (videoModel.isDashSource() || isSupportSeamlessSwitch(videoModel));
    }

    public static boolean isSupportSeamlessSwitch(VideoModel videoModel) {
        if (videoModel == null) {
            return false;
        }
        if (videoModel.isDashSource()) {
            return true;
        }

        if (videoModel.isMp4Source()) {
            boolean isBashUrl = videoModel.isSupportBash();
            // With false the flag is 4; 4 >> 2 is 1, so impPlus is true and the result follows
            // isSupportBash.
            int segmentFormatFlag = getVideoSegmentFormatFlag(false);
            boolean impPlus = (segmentFormatFlag >> 2 & 0x1) == 1;
            return isBashUrl && impPlus;
        }

        return false;
    }

    /**
     * Returns 2 when supportDash is true and 4 otherwise; the only call in this class passes
     * false.
     */
    private static int getVideoSegmentFormatFlag(boolean supportDash) {
        if (supportDash) {
            return 2;
        } else {
            return 4;
        }
    }
}
