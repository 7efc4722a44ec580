/*
 * Handles a tap on the card-bin page's auth-failure dialog. It closes the activity's common dialog
 * if one is set, then logs the auth_fail_click event with the common parameters of the
 * CardBinPresenter that x2() returns.
 */
package app.bindcard.listener;

import android.app.Dialog;
import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

import app.bindcard.presenter.CardBinPresenter;
import app.pay.bindcard.ui.BindCardLogUtils;

public class AuthFailClickListener implements View.OnClickListener {
    private final GaltaNorCardBinActivity activity;

    public AuthFailClickListener(GaltaNorCardBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = activity.getCommonDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        CardBinPresenter presenter = activity.x2();
        // Any exception from reading the parameters or from logging is swallowed, so the tap still
        // ends after the dismiss.
        try {
            BindCardLogUtils.onEvent("wallet_businesstopay_auth_fail_click", presenter.getCommonParams());
        } catch (Exception e) {
        }
    }
}
