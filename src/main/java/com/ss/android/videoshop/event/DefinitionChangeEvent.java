/*
 * Reports a definition change under an event type chosen by the caller, from either a definition
 * string or a Resolution. The fields have no setters.
 */
package com.ss.android.videoshop.event;

import com.ss.ttvideoengine.Resolution;

/**
 * 清晰度切换事件
 *
 */
public class DefinitionChangeEvent extends CommonLayerEvent {

    private String definition; // 目前使用的清晰度
    private Resolution resolution; // 目前使用的清晰度
    private boolean isByUser = false;

    /**
     * The string form leaves resolution null, so receivers needing a Resolution must handle that.
     */
    public DefinitionChangeEvent(int eventType, String definition, boolean isByUser) {
        super(eventType);
        this.definition = definition;
        this.isByUser = isByUser;
    }

    public String getDefinition() {
        return definition;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public boolean isByUser() {
        return isByUser;
    }

    /**
     * The definition string is derived from reso.toString(). A null reso leaves both resolution
     * and definition null.
     */
    public DefinitionChangeEvent(int eventType, Resolution reso, boolean isByUser) {
        super(eventType);
        this.resolution = reso;
        if (reso != null)
            this.definition = reso.toString();
        this.isByUser = isByUser;
    }

}
