// Stand-in for the video engine's video reference: the renditions (one VideoInfo each) a video is offered in.
package com.ss.ttvideoengine.model;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoRef {
    private final List<VideoInfo> mVideoInfoList = new ArrayList<>();

    /** Reads a video model's JSON: one rendition for each entry of its video_list. */
    public void extractFields(JSONObject json) {
        mVideoInfoList.clear();
        JSONObject list = json.optJSONObject("video_list");
        if (list == null) {
            return;
        }
        for (Iterator<String> keys = list.keys(); keys.hasNext(); keys.next()) {
            mVideoInfoList.add(new VideoInfo());
        }
    }

    public List<VideoInfo> getVideoInfoList() {
        return mVideoInfoList;
    }
}
