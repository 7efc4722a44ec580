// Stand-in for the account SDK's callback of a saved-login query.
package com.bytedance.sdk.account.save.callback;

import com.bytedance.sdk.account.save.entity.LoginInfo;

public interface QueryCallback {
    void onSuccess(LoginInfo loginInfo);

    void onError(int errorCode, String msg);
}
