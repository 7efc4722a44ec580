// Stand-in for the account SDK's callback of a profile update.
package com.bytedance.sdk.account.information.method.update_user_info;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.BaseApiResponse;

public abstract class UpdateUserInfoCallback extends CommonCallBack<BaseApiResponse> {
}
