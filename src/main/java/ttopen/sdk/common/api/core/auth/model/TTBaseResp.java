package ttopen.sdk.common.api.core.auth.model;

import android.os.Bundle;

/**
 * The partner news app's answer: 0 on success, else its error code and message.
 */
public class TTBaseResp {
    public int errCode;
    public String errMsg;
    public Bundle extras;
}
