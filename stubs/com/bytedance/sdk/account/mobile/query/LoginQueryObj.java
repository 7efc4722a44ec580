// Stand-in for the account SDK's query of a password login, with the user it logged in.
package com.bytedance.sdk.account.mobile.query;

import com.ss.android.account.BDAccountUserEntity;

public class LoginQueryObj extends MobileQueryObj {
    public BDAccountUserEntity mUserInfo;

    public LoginQueryObj(String mobile) {
        super(mobile);
    }
}
