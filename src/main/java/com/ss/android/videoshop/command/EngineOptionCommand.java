/*
 * Carries one engine option key and its value under the engine-option command id; params stays
 * null, so receivers read getOption and getValue.
 */
package com.ss.android.videoshop.command;

public class EngineOptionCommand extends BaseLayerCommand {

    /**
     * Leaves option at 0 and value null until the setters are called.
     */
    public EngineOptionCommand() {
        super(IVideoLayerCommand.VIDEO_HOST_CMD_ENGINE_OPTION);
    }

    /**
     * 选项key
     */
    private int option;

    /**
     * 选项对应的值
     */
    private Object value;

    public int getOption() {
        return option;
    }

    public Object getValue() {
        return value;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public EngineOptionCommand(int option, Object value) {
        super(IVideoLayerCommand.VIDEO_HOST_CMD_ENGINE_OPTION);
        this.option = option;
        this.value = value;
    }
}
