// Stand-in for the account SDK's account-info API: the logged-in user's record from the in-memory passport.
package com.bytedance.sdk.account.impl;

import com.bytedance.sdk.account.api.call.PassportJson;
import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback;
import com.bytedance.sdk.account.api.response.GetAccountInfoResponse;

public class BDAccountCoreApiImpl {
    private static final BDAccountCoreApiImpl INSTANCE = new BDAccountCoreApiImpl();

    public static BDAccountCoreApiImpl instance() {
        return INSTANCE;
    }

    public void getNewAccountInfo(String scene, GetAccountInfoCallback callback) {
        GetAccountInfoResponse response = new GetAccountInfoResponse(true, 0);
        try {
            response.result = PassportJson.answer(true, 0, null, BDAccountDelegateInner.instance().currentUser().getRawJson());
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }
}
