/*
 * Mutable carrier of a subtitle timestamp and subtitle payload under the external-subtitles-info
 * type. It is created empty and filled by its setters.
 */
package com.ss.android.videoshop.event;

/**
 * 外挂字幕信息Event
 *
 */
public class ExternalSubtitlesInfoEvent extends CommonLayerEvent {
    /**
     * Stay 0 and null until setEsPts and setEsModel run.
     */
    private int mEsPts = 0;
    private String mEsModel = null;

    public ExternalSubtitlesInfoEvent() {
        super(VIDEO_LAYER_EVENT_EXTERNAL_SUBTITLES_INFO);
    }

    /**
     * 获取字幕数据
     *
     * @return 返回传递过来的字幕数据
     */
    public String getEsModel() {
        return mEsModel;
    }

    /**
     * 获取字幕时间戳
     *
     * @return 返回传递过来的字幕对应的pts
     */
    public int getEsPts() {
        return mEsPts;
    }

    public void setEsModel(String esModel) {
        mEsModel = esModel;
    }

    public void setEsPts(int esPts) {
        mEsPts = esPts;
    }
}
