// Stand-in for the account SDK's callback of an e-mail check.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.response.VerifyEmailResponse;

public abstract class VerifyEmailCallback extends CommonCallBack<VerifyEmailResponse> {
}
