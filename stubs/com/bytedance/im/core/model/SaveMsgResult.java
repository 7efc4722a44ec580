// Stand-in for the IM SDK's result of storing one received message.
package com.bytedance.im.core.model;

public class SaveMsgResult {
    public Message message;
    /** True when the message was not stored before. */
    public boolean isNew;
    public boolean success;

    public SaveMsgResult(Message message, boolean isNew, boolean success) {
        this.message = message;
        this.isNew = isNew;
        this.success = success;
    }
}
