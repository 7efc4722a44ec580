// Stand-in for the account SDK's query of an SMS login, with the user it logged in.
package com.bytedance.sdk.account.mobile.query;

import com.ss.android.account.BDAccountUserEntity;

public class QuickLoginQueryObj extends MobileQueryObj {
    public BDAccountUserEntity mUserInfo;

    public QuickLoginQueryObj(String mobile) {
        super(mobile);
    }
}
