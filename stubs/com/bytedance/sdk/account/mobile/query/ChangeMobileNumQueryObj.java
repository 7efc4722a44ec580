// Stand-in for the account SDK's query of a phone change.
package com.bytedance.sdk.account.mobile.query;

public class ChangeMobileNumQueryObj extends MobileQueryObj {
    public ChangeMobileNumQueryObj(String mobile) {
        super(mobile);
    }
}
