// Stand-in for the account SDK's query of a password change.
package com.bytedance.sdk.account.mobile.query;

public class ChangePasswordQueryObj extends MobileQueryObj {
    public ChangePasswordQueryObj(String mobile) {
        super(mobile);
    }
}
