// Stand-in for the account SDK's query of a user-name password login, with the user it logged in.
package com.bytedance.sdk.account.mobile.query;

import com.ss.android.account.BDAccountUserEntity;

public class UserPasswordLoginQueryObj extends MobileQueryObj {
    public BDAccountUserEntity mUserInfo;

    public UserPasswordLoginQueryObj(String mobile) {
        super(mobile);
    }
}
