package ttopen.sdk.common.api.core.auth.handler;

import android.content.Intent;

import ttopen.sdk.common.api.core.auth.model.TTBaseReq;
import ttopen.sdk.common.api.core.auth.model.TTBaseResp;

/**
 * Receives what the partner news app sends back to this app's entry activity.
 */
public interface TTEventHandler {
    void onReq(TTBaseReq req);

    void onResp(TTBaseResp resp);

    void onErrorIntent(Intent intent);
}
