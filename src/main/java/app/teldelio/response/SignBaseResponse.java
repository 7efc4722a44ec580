/*
 * Base response model for signing requests, with status, code and message defaulting to empty
 * strings; isResponseOK accepts exactly two success codes.
 */
package app.teldelio.response;

import android.text.TextUtils;

import galtanor.bridge.annotation.field.ModelMarker;

import java.io.Serializable;

public class SignBaseResponse implements ModelMarker, Serializable {
    public String status = "";
    public String code = "";
    public String msg = ""; // 响应信息

    public boolean isResponseOK() {
        return TextUtils.equals("MP000000", code) || TextUtils.equals("CD000000", code);
    }
}
