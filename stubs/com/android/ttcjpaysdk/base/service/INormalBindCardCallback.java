// Stand-in for the pay SDK's bind-card result callback.
package com.android.ttcjpaysdk.base.service;

import org.json.JSONObject;

public interface INormalBindCardCallback {
    default void onBindCardResult(JSONObject result) {
    }

    default void onEntranceResult(String result) {
    }
}
