// Stand-in for the account SDK's callback of an e-mail code.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.EmailSendCodeQueryObj;

public abstract class EmailSendCodeCallback extends CommonCallBack<MobileApiResponse<EmailSendCodeQueryObj>> {
}
