// Stand-in for an account SDK event that carries the raw answer JSON of the request that caused it.
package com.bytedance.sdk.account.api;

import org.json.JSONObject;

public class BDAccountResponseEvent extends BDAccountEvent {
    public JSONObject respRawJson;

    public BDAccountResponseEvent(int type, JSONObject respRawJson) {
        super(type);
        this.respRawJson = respRawJson;
    }
}
