// Stand-in for a carrier one-tap error: type 2 or 3 when the carrier failed, 4 when the passport refused.
package com.bytedance.sdk.account.platform.base;

import org.json.JSONObject;

public class OnekeyLoginErrorResponse extends AuthorizeErrorResponse {
    public int errorType;
    public int error;
    public String errorMsg;
    public JSONObject rawResult;

    public OnekeyLoginErrorResponse(int errorType) {
        this.errorType = errorType;
    }
}
