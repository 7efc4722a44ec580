/*
 * Common status, code and message fields for responses, each defaulting to an empty string.
 */
package app.cashier.model2;

import android.text.TextUtils;

import galtanor.bridge.annotation.field.ModelMarker;

import java.io.Serializable;

public class BaseResponse implements ModelMarker, Serializable {

    public String status = "";
    public String code = "";
    public String msg = "";

    /**
     * Returns true only when code equals one of the two fixed codes; a null code gives false.
     */
    public boolean isResponseOK() {
        return TextUtils.equals("MP000000", this.code) ||
                TextUtils.equals("CD000000", this.code);
    }
}
