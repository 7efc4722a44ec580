// Stand-in for an answer the partner video app sends to this app: 0 on success, else an error.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    public abstract boolean checkArgs();
}
