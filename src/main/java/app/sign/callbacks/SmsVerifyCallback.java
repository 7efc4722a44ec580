/*
 * Wraps the SMS verify fragment as a DialogOwner and adds no behaviour of its own.
 */
package app.sign.callbacks;

import app.sign.dialog.DialogOwner;

import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSSmsVerifyFragment;

public class SmsVerifyCallback implements DialogOwner {
    public final GaltaNorSSSmsVerifyFragment fragment;

    public SmsVerifyCallback(GaltaNorSSSmsVerifyFragment fragment) {
        this.fragment = fragment;
    }
}
