// Stand-in for the account SDK's query of an SMS login without registration, with the user it logged in.
package com.bytedance.sdk.account.mobile.query;

import com.ss.android.account.BDAccountUserEntity;

public class QuickLoginOnlyQueryObj extends MobileQueryObj {
    public BDAccountUserEntity mUserInfo;

    public QuickLoginOnlyQueryObj(String mobile) {
        super(mobile);
    }
}
