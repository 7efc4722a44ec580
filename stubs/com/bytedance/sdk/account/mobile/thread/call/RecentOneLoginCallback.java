// Stand-in for the account SDK's callback of a login with a recently used account.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.UserApiResponse;

public abstract class RecentOneLoginCallback extends CommonCallBack<UserApiResponse> {
}
