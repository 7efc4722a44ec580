// Stand-in for the account SDK's callback of a phone change.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.ChangeMobileNumQueryObj;

public abstract class ChangeMobileNumCallback extends CommonCallBack<MobileApiResponse<ChangeMobileNumQueryObj>> {
}
