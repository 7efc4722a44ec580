// Stand-in for the account SDK's callback of an SMS-code validation.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.ValidateCodeResponse;

public abstract class ValidateCodeCallBack extends CommonCallBack<ValidateCodeResponse> {
}
