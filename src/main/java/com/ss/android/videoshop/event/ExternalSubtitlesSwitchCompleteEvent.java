/*
 * Reports a subtitle switch result and the subtitle id under the switch-complete type. Both are
 * fixed at construction.
 */
package com.ss.android.videoshop.event;

/**
 * 字幕切换完成Event
 *
 */
public class ExternalSubtitlesSwitchCompleteEvent extends CommonLayerEvent {
    private int success = 0;
    private int subId = 0;
    /**
     * res is stored as the int success value without turning it into a boolean, and subprit
     * becomes subId.
     */
    public ExternalSubtitlesSwitchCompleteEvent(int res, int subprit) {
        super(VIDEO_LAYER_EVENT_EXTERNAL_SUBTITLES_SWITCH_COMPLETE);
        success = res;
        subId = subprit;
    }

    /**
     * 获取字幕Id
     *
     * @return 返回刚刚切换的字幕ID
     */
    public int getSubId() {
        return subId;
    }

    /**
     * 切换是否成功
     *
     * @return 切换结果
     */
    public int getSuccess() {
        return success;
    }
}
