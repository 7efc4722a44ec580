// Stand-in for the account SDK's callback of a request to undo an account closure.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.BaseApiResponse;

public abstract class CancelCloseAccountCallback extends CommonCallBack<BaseApiResponse> {
}
