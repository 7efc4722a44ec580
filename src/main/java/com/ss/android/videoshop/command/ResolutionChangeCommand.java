/*
 * Requests a resolution change under the config-resolution id, with an optional params object, a
 * separately settable Resolution field and a change type string.
 */
package com.ss.android.videoshop.command;

import com.ss.ttvideoengine.Resolution;

public class ResolutionChangeCommand extends BaseLayerCommand {
    public ResolutionChangeCommand() {
        super(IVideoLayerCommand.VIDEO_HOST_CMD_CONFIG_RESOLUTION);
    }

    /**
     * Params is stored as an untyped object in the base class; this class never reads it.
     */
    public ResolutionChangeCommand(Object params) {
        super(IVideoLayerCommand.VIDEO_HOST_CMD_CONFIG_RESOLUTION, params);
    }

    public ResolutionChangeCommand(Object params, boolean byUser) {
        super(IVideoLayerCommand.VIDEO_HOST_CMD_CONFIG_RESOLUTION, params);
        this.changeType = CHANGE_TYPE_USER;
    }

    public static final String CHANGE_TYPE_USER = "";
    // 切换清晰度的方式，默认不传为空
    private String changeType = "";
    /**
     * Independent of params: no constructor sets it, so it stays null until setResolution is
     * called.
     */
    private Resolution resolution;

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public boolean isByUser() {
        return CHANGE_TYPE_USER.equals(this.changeType);
    }

    public Resolution getResolution() {
        return resolution;
    }

    public void setResolution(Resolution resolution) {
        this.resolution = resolution;
    }
}
