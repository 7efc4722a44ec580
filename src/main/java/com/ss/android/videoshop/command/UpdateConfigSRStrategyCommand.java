/*
 * Carries an SRStrategyConfig in a public field under the update SR strategy command id, leaving
 * params null.
 */
package com.ss.android.videoshop.command;

import com.ss.ttvideoengine.superresolution.SRStrategyConfig;

public class UpdateConfigSRStrategyCommand extends BaseLayerCommand {
    public SRStrategyConfig config;
    public UpdateConfigSRStrategyCommand(SRStrategyConfig config) {
        super(IVideoLayerCommand.UPDATE_VIDEO_HOST_CMD_CONFIG_SR_STRATEGY);
        this.config = config;
    }
}
