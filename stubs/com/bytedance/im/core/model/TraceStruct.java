// Stand-in for the IM SDK's per-request trace: when the request was sent and its reply received.
package com.bytedance.im.core.model;

public class TraceStruct {
    public long sendTime;
    public long receiveTime;
}
