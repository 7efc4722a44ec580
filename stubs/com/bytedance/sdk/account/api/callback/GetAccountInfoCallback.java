// Stand-in for the account SDK's callback of an account-info query.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.response.GetAccountInfoResponse;

public abstract class GetAccountInfoCallback extends CommonCallBack<GetAccountInfoResponse> {
}
