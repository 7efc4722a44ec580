// Stand-in for the account SDK's callback of a phone bind.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.BindMobileQueryObj;

public abstract class BindMobileCallback extends CommonCallBack<MobileApiResponse<BindMobileQueryObj>> {
}
