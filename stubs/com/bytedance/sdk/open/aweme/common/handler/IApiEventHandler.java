// Stand-in for the open SDK's receiver of partner requests and answers.
package com.bytedance.sdk.open.aweme.common.handler;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public interface IApiEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
