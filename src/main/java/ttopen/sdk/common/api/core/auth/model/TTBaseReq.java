package ttopen.sdk.common.api.core.auth.model;

import android.os.Bundle;

/**
 * A request sent to the partner news app; extra carries the caller's own values.
 */
public class TTBaseReq {
    public Bundle extra;
}
