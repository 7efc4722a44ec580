/*
 * Holds a quality string plus auto-quality and by-user flags under the
 * definition-change-by-quality type. Nothing can change the values after construction.
 */
package com.ss.android.videoshop.event;

/**
 * 根据画质选url播放的清晰度切换事件
 *
 */
public class DefinitionChangeByQualityEvent extends CommonLayerEvent {

    private String quality; // 目前使用的画质
    private boolean isByUser = false;
    private boolean isAutoQuality = false;

    /**
     * Argument order is quality, isAutoQuality, isByUser, which differs from the field order. Two
     * adjacent booleans are easy to swap by mistake.
     */
    public DefinitionChangeByQualityEvent(String quality, boolean isAutoQuality, boolean isByUser) {
        super(VIDEO_LAYER_EVENT_DEFINITION_CHANGE_BY_QUALITY);
        this.quality = quality;
        this.isByUser = isByUser;
        this.isAutoQuality = isAutoQuality;
    }

    public String getQuality() {
        return quality;
    }

    public boolean isAutoQuality() {
        return isAutoQuality;
    }

    public boolean isByUser() {
        return isByUser;
    }
}
