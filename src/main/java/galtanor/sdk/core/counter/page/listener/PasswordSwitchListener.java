package galtanor.sdk.core.counter.page.listener;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorConfirmFragment;

/**
 * "Pay with password" on the counter's title bar: the password step instead of the fingerprint.
 */
public class PasswordSwitchListener implements View.OnClickListener {
    public final GaltaNorConfirmFragment fragment;

    public PasswordSwitchListener(GaltaNorConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startPasswordVerify();
    }
}
