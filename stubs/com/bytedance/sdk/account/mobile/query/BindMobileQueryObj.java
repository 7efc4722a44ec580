// Stand-in for the account SDK's query of a phone bind.
package com.bytedance.sdk.account.mobile.query;

public class BindMobileQueryObj extends MobileQueryObj {
    public BindMobileQueryObj(String mobile) {
        super(mobile);
    }
}
