/*
 * Carries an SRStrategyConfig in a public field under the init SR strategy command id, leaving
 * params null.
 */
package com.ss.android.videoshop.command;

import com.ss.ttvideoengine.superresolution.SRStrategyConfig;

public class InitConfigSRStrategyCommand  extends BaseLayerCommand {
    public SRStrategyConfig config;
    public InitConfigSRStrategyCommand(SRStrategyConfig config) {
        super(IVideoLayerCommand.INIT_VIDEO_HOST_CMD_CONFIG_SR_STRATEGY);
        this.config = config;
    }
}
