// Stand-in for the IM SDK's HTTP response the host hands back: status code, reason and body bytes.
package com.bytedance.im.core.internal.queue.http;

public class HttpResponse {
    private final int code;
    private final String msg;
    private final byte[] data;

    private HttpResponse(Builder builder) {
        code = builder.code;
        msg = builder.msg;
        data = builder.data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public byte[] getData() {
        return data;
    }

    public static class Builder {
        private int code;
        private String msg;
        private byte[] data;

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder data(byte[] data) {
            this.data = data;
            return this;
        }

        public HttpResponse build() {
            return new HttpResponse(this);
        }
    }
}
