/*
 * Base command holding an integer id and an optional params object; the one-argument constructor
 * leaves params null, and neither value can change after construction.
 */
package com.ss.android.videoshop.command;

public class BaseLayerCommand implements IVideoLayerCommand {
    private int command;
    private Object params;

    public BaseLayerCommand(int command) {
        this.command = command;
    }

    public BaseLayerCommand(int command, Object params) {
        this.command = command;
        this.params = params;
    }

    @Override
    public int getCommand() {
        return command;
    }

    @Override
    public Object getParams() {
        return params;
    }
}
