/*
 * Click handler that dismisses the SMS verify fragment's dialog, if any, then calls the fragment's
 * onSmsVerifyFailed with true, an empty message and false.
 */
package app.sign.callbacks;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSSmsVerifyFragment;

public class ResendSmsClickListener implements View.OnClickListener {
    public final GaltaNorSSSmsVerifyFragment fragment;

    public ResendSmsClickListener(GaltaNorSSSmsVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
        // This call runs even when no dialog was set.
        fragment.onSmsVerifyFailed(true, "", false);
    }
}
