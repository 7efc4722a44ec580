// Stand-in for the account SDK's callback for the trusted-device check.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.response.CanDeviceOneLoginResponse;

public abstract class CanDeviceOneLoginCallback extends CommonCallBack<CanDeviceOneLoginResponse> {
}
