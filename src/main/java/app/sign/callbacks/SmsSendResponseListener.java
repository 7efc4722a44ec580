/*
 * Forwards both the success response and the error body of the request to
 * GaltaNorSSSmsVerifyFragment.handleSignCardResponse. That handler gets no flag saying which case
 * occurred and must tell them apart from the JSON alone.
 */
package app.sign.callbacks;

import app.network.JsonResponseListener;

import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSSmsVerifyFragment;

import org.json.JSONObject;

public class SmsSendResponseListener implements JsonResponseListener {
    public final GaltaNorSSSmsVerifyFragment fragment;

    public SmsSendResponseListener(GaltaNorSSSmsVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        GaltaNorSSSmsVerifyFragment.handleSignCardResponse(fragment, response);
    }

    @Override
    public void onError(JSONObject errorMessage) {
        GaltaNorSSSmsVerifyFragment.handleSignCardResponse(fragment, errorMessage);
    }
}
