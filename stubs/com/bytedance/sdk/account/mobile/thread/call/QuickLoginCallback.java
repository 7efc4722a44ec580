// Stand-in for the account SDK's callback of an SMS login.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.QuickLoginQueryObj;

public abstract class QuickLoginCallback extends CommonCallBack<MobileApiResponse<QuickLoginQueryObj>> {
}
