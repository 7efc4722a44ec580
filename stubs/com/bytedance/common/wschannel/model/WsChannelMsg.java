// Stand-in for the long-connection (frontier) SDK: one message on the channel (service, method, payload).
package com.bytedance.common.wschannel.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class WsChannelMsg {
    private final int service;
    private final int method;
    private final byte[] payload;
    private int channelId;
    private long logId;
    private long seqId;
    private String payloadType;
    private String payloadEncoding;
    private final Map<String, String> msgHeaders = new LinkedHashMap<>();

    public WsChannelMsg(int service, int method, byte[] payload) {
        this.service = service;
        this.method = method;
        this.payload = payload;
    }

    public int getService() {
        return service;
    }

    public int getMethod() {
        return method;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getChannelId() {
        return channelId;
    }

    public long getLogId() {
        return logId;
    }

    public long getSeqId() {
        return seqId;
    }

    public String getPayloadType() {
        return payloadType;
    }

    public String getPayloadEncoding() {
        return payloadEncoding;
    }

    public Map<String, String> getMsgHeaders() {
        return msgHeaders;
    }

    /** Builds an outgoing message for one channel. */
    public static final class Builder {
        private final int channelId;
        private long logId;
        private int service;
        private int method;
        private byte[] payload;
        private String payloadType;
        private String payloadEncoding;
        private long seqId;
        private final Map<String, String> headers = new LinkedHashMap<>();

        private Builder(int channelId) {
            this.channelId = channelId;
        }

        public static Builder create(int channelId) {
            return new Builder(channelId);
        }

        public Builder setLogId(long logId) {
            this.logId = logId;
            return this;
        }

        public Builder setService(int service) {
            this.service = service;
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setPayload(byte[] payload) {
            this.payload = payload;
            return this;
        }

        public Builder setPayloadType(String payloadType) {
            this.payloadType = payloadType;
            return this;
        }

        public Builder setPayloadEncoding(String payloadEncoding) {
            this.payloadEncoding = payloadEncoding;
            return this;
        }

        public Builder setSeqId(long seqId) {
            this.seqId = seqId;
            return this;
        }

        public Builder addMsgHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public WsChannelMsg build() {
            WsChannelMsg msg = new WsChannelMsg(service, method, payload);
            msg.channelId = channelId;
            msg.logId = logId;
            msg.seqId = seqId;
            msg.payloadType = payloadType;
            msg.payloadEncoding = payloadEncoding;
            msg.msgHeaders.putAll(headers);
            return msg;
        }
    }
}
