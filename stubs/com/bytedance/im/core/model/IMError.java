// Stand-in for the IM SDK's error: the request's code and the server's status and messages.
package com.bytedance.im.core.model;

import com.bytedance.im.core.internal.queue.RequestItem;

public class IMError {
    private int code;
    private int status;
    private String statusMsg;
    private int checkCode;
    private String checkMsg;
    private String logId;

    public static IMError from(RequestItem item) {
        Builder builder = newBuilder();
        if (item != null) {
            builder.code(item.getCode()).statusMsg(item.getErrorMsg()).logId(item.getResponseLogId());
            if (item.getResponse() != null && item.getResponse().status_code != null) {
                builder.status(item.getResponse().status_code);
            }
        }
        return builder.build();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public int getCheckCode() {
        return checkCode;
    }

    public String getCheckMsg() {
        return checkMsg;
    }

    @Override
    public String toString() {
        return "IMError{code=" + code + ", status=" + status + ", statusMsg=" + statusMsg + ", checkMsg=" + checkMsg
                + ", logId=" + logId + "}";
    }

    public static class Builder {
        private final IMError error = new IMError();

        public Builder code(int code) {
            error.code = code;
            return this;
        }

        public Builder status(int status) {
            error.status = status;
            return this;
        }

        public Builder statusMsg(String statusMsg) {
            error.statusMsg = statusMsg;
            return this;
        }

        public Builder checkCode(int checkCode) {
            error.checkCode = checkCode;
            return this;
        }

        public Builder checkMsg(String checkMsg) {
            error.checkMsg = checkMsg;
            return this;
        }

        public Builder logId(String logId) {
            error.logId = logId;
            return this;
        }

        public IMError build() {
            return error;
        }
    }
}
