// Stand-in for the captcha SDK's verification page. The captcha service is not part of this build, so no
// page is ever open and nothing can be delivered to one.
package com.bytedance.bdturing;

public class VerifyDialog {
    public boolean callJsCode(String js) {
        return false;
    }
}
