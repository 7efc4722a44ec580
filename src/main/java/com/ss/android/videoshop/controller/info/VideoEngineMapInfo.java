/*
 * Wraps a copy of one engine info record in a single-entry map keyed by that record's key;
 * instances are built only through generateVideoEngineMapInfo.
 */
package com.ss.android.videoshop.controller.info;

import android.text.TextUtils;

import com.ss.ttvideoengine.VideoEngineInfos;

import java.util.HashMap;
import java.util.Map;

public class VideoEngineMapInfo {
    private Map<String, VideoEngineInfos> videoEngineInfoMap;

    private VideoEngineMapInfo(Map<String, VideoEngineInfos> videoEngineInfoMap) {
        this.videoEngineInfoMap = videoEngineInfoMap;
    }

    public static VideoEngineMapInfo generateVideoEngineMapInfo(VideoEngineInfos videoEngineInfos) {
        // Only the key, URL infos, object, cache-hit size and, when present, the play task key are
        // carried into the fresh record. A null argument throws NullPointerException at the first
        // getter.
        VideoEngineInfos engineInfos = new VideoEngineInfos();
        Map<String, VideoEngineInfos> videoEngineInfoMap = new HashMap<>();
        engineInfos.setKey(videoEngineInfos.getKey());
        engineInfos.setUrlInfos(videoEngineInfos.getUrlInfos());
        engineInfos.setObject(videoEngineInfos.getObject());
        engineInfos.setUsingMDLHitCacheSize(videoEngineInfos.getUsingMDLHitCacheSize());
        String usingMDLPlayTaskKey = videoEngineInfos.getUsingMDLPlayTaskKey();
        // An empty task key is skipped, which leaves the new record's default value in place.
        if (!TextUtils.isEmpty(usingMDLPlayTaskKey)) {
            engineInfos.setUsingMDLPlayTaskKey(usingMDLPlayTaskKey);
        }
        videoEngineInfoMap.put(engineInfos.getKey(), engineInfos);
        return new VideoEngineMapInfo(videoEngineInfoMap);
    }

    public Map<String, VideoEngineInfos> getVideoEngineInfoMap() {
        return videoEngineInfoMap;
    }
}
