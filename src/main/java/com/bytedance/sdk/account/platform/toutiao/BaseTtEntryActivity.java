/*
 * Activity that receives the Toutiao authorization response intent and passes it to the open API
 * for parsing. `onResp` forwards a `CapabilityStore` result to `Toutiao.authorizeCallback`, and an
 * unreadable intent is reported as a null response. Each response path, and any exception while
 * handling the intent, ends with `finish`.
 */
package com.bytedance.sdk.account.platform.toutiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.account.open.tt.api.TTOpenApi;
import com.bytedance.sdk.account.open.tt.impl.TTOpenApiFactory;

import ttopen.sdk.common.api.core.auth.handler.TTEventHandler;
import ttopen.sdk.common.api.core.auth.model.TTBaseReq;
import ttopen.sdk.common.api.core.auth.model.TTBaseResp;
import ttopen.sdk.common.api.core.auth.model.CapabilityStore;

public class BaseTtEntryActivity extends Activity implements TTEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            TTOpenApi ttOpenApi = TTOpenApiFactory.create(this);
            ttOpenApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onReq(TTBaseReq ttBaseReq) {
        /**不用处理该回调*/
    }

    @Override
    public void onResp(TTBaseResp ttBaseResp) {

        // Other response types are not forwarded, so the pending callback stays open.
        if (ttBaseResp instanceof CapabilityStore) {
            Toutiao.authorizeCallback((CapabilityStore) ttBaseResp);
        }

        finish();
    }

    @Override
    public void onErrorIntent(Intent intent) {
        // A null store makes `authorizeCallback` fail with code `Integer.MAX_VALUE` and the
        // message "response null".
        Toutiao.authorizeCallback(null);
        finish();
    }
}
