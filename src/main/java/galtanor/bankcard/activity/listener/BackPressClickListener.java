/*
 * Click handler built on the ClickDebouncer doClick hook. It sends a tap to the detail activity's
 * onBackPressed, so the tap follows the same path as the system Back key.
 */
package galtanor.bankcard.activity.listener;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorBankCardDetailActivity;

import app.anim.ClickDebouncer;

public class BackPressClickListener extends ClickDebouncer {
    public final GaltaNorBankCardDetailActivity activity;

    public BackPressClickListener(GaltaNorBankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onBackPressed();
    }
}
