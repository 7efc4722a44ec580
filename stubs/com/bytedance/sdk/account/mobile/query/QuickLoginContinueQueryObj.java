// Stand-in for the account SDK's query of a continued SMS login, with the user it logged in.
package com.bytedance.sdk.account.mobile.query;

import com.ss.android.account.BDAccountUserEntity;

public class QuickLoginContinueQueryObj extends MobileQueryObj {
    public BDAccountUserEntity mUserInfo;

    public QuickLoginContinueQueryObj(String mobile) {
        super(mobile);
    }
}
