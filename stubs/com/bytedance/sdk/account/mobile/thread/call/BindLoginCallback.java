// Stand-in for the account SDK's callback of a bind login.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.BindLoginObj;

public abstract class BindLoginCallback extends CommonCallBack<MobileApiResponse<BindLoginObj>> {
}
