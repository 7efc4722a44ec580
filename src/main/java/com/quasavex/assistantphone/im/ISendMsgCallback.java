/*
 * Reports each stage of sending an IMMessage: in progress, succeeded, or failed with a code.
 */
package com.quasavex.assistantphone.im;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ISendMsgCallback {

    void onSending(IMMessage msg);

    void onSuccess(IMMessage msg);

    void onFailed(int code, IMMessage msg);

}
