// Stand-in for the account SDK's callback of a continued SMS login.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.QuickLoginContinueQueryObj;

public abstract class QuickLoginContinueCallback extends CommonCallBack<MobileApiResponse<QuickLoginContinueQueryObj>> {
}
