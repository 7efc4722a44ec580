// Stand-in for the account SDK's answer that carries the logged-in user.
package com.bytedance.sdk.account.api.call;

import com.ss.android.account.BDAccountUserEntity;

public class UserApiResponse extends BaseApiResponse {
    public BDAccountUserEntity userInfo;

    public UserApiResponse(boolean success, int api) {
        super(success, api);
    }
}
