// Stand-in for the IM SDK's long-connection packet description the host turns into a channel message.
package com.bytedance.im.sugar.wsclient.model;

import java.util.HashMap;
import java.util.Map;

public class MessageInfo {
    public final long seqid;
    public final long logid;
    public final int service;
    public final int method;
    public final String payloadEncoding;
    public final String payloadType;
    public final byte[] payload;
    public final int cmd;
    public final Map<String, String> headers = new HashMap<>();

    public MessageInfo(long seqid, long logid, int service, int method, String payloadEncoding, String payloadType,
                       byte[] payload, int cmd) {
        this.seqid = seqid;
        this.logid = logid;
        this.service = service;
        this.method = method;
        this.payloadEncoding = payloadEncoding;
        this.payloadType = payloadType;
        this.payload = payload;
        this.cmd = cmd;
    }

    public void addHeaders(String key, String value) {
        headers.put(key, value);
    }
}
