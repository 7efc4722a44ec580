// Stand-in for the account SDK's callback of an SMS login without registration.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.QuickLoginOnlyQueryObj;

public abstract class QuickLoginOnlyCallback extends CommonCallBack<MobileApiResponse<QuickLoginOnlyQueryObj>> {
}
