// Stand-in for a request the partner video app sends to this app.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
    public abstract boolean checkArgs();
}
