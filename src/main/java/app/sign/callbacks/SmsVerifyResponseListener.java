/*
 * Forwards both the success response and the error body of the SMS verification request to
 * GaltaNorSSSmsVerifyFragment.handleSmsResponse, which gets no flag to tell a failure from a
 * reply.
 */
package app.sign.callbacks;

import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSSmsVerifyFragment;

import app.network.JsonResponseListener;

import org.json.JSONObject;

public class SmsVerifyResponseListener implements JsonResponseListener {
    public final GaltaNorSSSmsVerifyFragment fragment;

    public SmsVerifyResponseListener(GaltaNorSSSmsVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        GaltaNorSSSmsVerifyFragment.handleSmsResponse(fragment, response);
    }

    @Override
    public void onError(JSONObject errorMessage) {
        GaltaNorSSSmsVerifyFragment.handleSmsResponse(fragment, errorMessage);
    }
}
