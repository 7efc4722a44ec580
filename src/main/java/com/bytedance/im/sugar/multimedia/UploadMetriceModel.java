/*
 * Ties a message to the moment its upload began. The constructor stamps startTime with current
 * wall-clock milliseconds and copies the message uuid, so msg must be non-null. Setters replace
 * fields independently, and setMessage does not refresh uuid.
 */
package com.bytedance.im.sugar.multimedia;

import com.bytedance.im.core.model.Message;

public class UploadMetriceModel {

    public String uuid;
    public long startTime;
    public Message message;

    public UploadMetriceModel(Message msg) {
        this.startTime =  System.currentTimeMillis();
        this.message = msg;
        this.uuid = msg.getUuid();
    }

    public Message getMessage() {
        return message;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
