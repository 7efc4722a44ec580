// Stand-in for the partner video app's open SDK authorization request and answer.
package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;

public class Authorization {
    public static class Request {
        public String clientKey;
        public String scope;
        public String optionalScope0;
        public String optionalScope1;
        public String state;
        public String redirectUri;
        public String callerPackage;
        public String callerLocalEntry;
        public String commentId;
        public VerifyObject verifyObject;

        public String getCallerPackage() {
            return callerPackage;
        }
    }

    public static class VerifyObject {
        public String verifyScope;
    }

    public static class Response {
        public int errorCode;
        public String errorMsg;
        public String state;
        public String authCode;
        public String grantedPermissions;
        public Bundle extras;
    }
}
