// Stand-in for the IM SDK's timing of one message send.
package com.bytedance.im.core.model;

public class SendMsgMetrics {
    public long startTime;
    public long endTime;

    @Override
    public String toString() {
        return "SendMsgMetrics{cost=" + (endTime - startTime) + "}";
    }
}
