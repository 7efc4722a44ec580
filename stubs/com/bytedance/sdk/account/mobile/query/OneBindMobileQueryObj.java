// Stand-in for the account SDK's query of a one-tap phone bind.
package com.bytedance.sdk.account.mobile.query;

public class OneBindMobileQueryObj extends MobileQueryObj {
    public OneBindMobileQueryObj(String mobile) {
        super(mobile);
    }
}
