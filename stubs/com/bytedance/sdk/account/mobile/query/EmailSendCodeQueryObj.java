// Stand-in for the account SDK's query of an e-mail code.
package com.bytedance.sdk.account.mobile.query;

public class EmailSendCodeQueryObj extends MobileQueryObj {
    public EmailSendCodeQueryObj(String mobile) {
        super(mobile);
    }
}
