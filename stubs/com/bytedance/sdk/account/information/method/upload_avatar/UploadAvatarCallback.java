// Stand-in for the account SDK's callback of an avatar upload.
package com.bytedance.sdk.account.information.method.upload_avatar;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.BaseApiResponse;

public abstract class UploadAvatarCallback extends CommonCallBack<BaseApiResponse> {
}
