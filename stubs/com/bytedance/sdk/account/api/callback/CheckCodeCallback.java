// Stand-in for the account SDK's callback of an SMS-code check.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.response.CheckCodeResponse;

public abstract class CheckCodeCallback extends CommonCallBack<CheckCodeResponse> {
}
