/*
 * Carries a subtitle path and an Error under the subtitles-path-info type. Both are fixed at
 * construction.
 */
package com.ss.android.videoshop.event;

import com.ss.ttvideoengine.utils.Error;

/**
 * 字幕文件路径Event
 *
 */
public class ExternalSubtitlesPathInfoEvent extends CommonLayerEvent {
    private Error mError = null;
    private String mPathInfo = null;

    /**
     * Either argument may be null; both are stored as given.
     */
    public ExternalSubtitlesPathInfoEvent(String pathInfo, Error error) {
        super(VIDEO_LAYER_EVENT_EXTERNAL_SUBTITLES_PATH_INFO);
        mError = error;
        mPathInfo = pathInfo;
    }

    public Error getError() {
        return mError;
    }

    public String getPathInfo() {
        return mPathInfo;
    }
}
