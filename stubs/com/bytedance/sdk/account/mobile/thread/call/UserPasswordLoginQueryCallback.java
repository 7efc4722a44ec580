// Stand-in for the account SDK's callback of a user-name password login.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.UserPasswordLoginQueryObj;

public abstract class UserPasswordLoginQueryCallback extends CommonCallBack<MobileApiResponse<UserPasswordLoginQueryObj>> {
}
