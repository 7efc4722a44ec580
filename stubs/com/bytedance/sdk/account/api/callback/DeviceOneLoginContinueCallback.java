// Stand-in for the account SDK's callback of a trusted-device login.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.response.DeviceOneLoginContinueResponse;

public abstract class DeviceOneLoginContinueCallback extends CommonCallBack<DeviceOneLoginContinueResponse> {
}
