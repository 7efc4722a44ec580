// Stand-in for the account SDK's callback of the "old phone unusable" check.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.response.CheckMobileUnusableResponse;

public abstract class CheckMobileUnusableCallback extends CommonCallBack<CheckMobileUnusableResponse> {
}
