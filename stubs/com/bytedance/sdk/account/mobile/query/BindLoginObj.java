// Stand-in for the account SDK's query of a bind login.
package com.bytedance.sdk.account.mobile.query;

public class BindLoginObj extends MobileQueryObj {
    public BindLoginObj(String mobile) {
        super(mobile);
    }
}
