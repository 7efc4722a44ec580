/*
 * Holds the card-bin activity it is given and implements CardBinView.CardBinCallback, declaring
 * nothing beyond its constructor.
 */
package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

import app.keepdialog.holder.CardBinView;

public class CardBinMobileInputListener implements CardBinView.CardBinCallback {

    public final GaltaNorCardBinActivity activity;

    public CardBinMobileInputListener(
            GaltaNorCardBinActivity  activity
    ) {
        this.activity = activity;
    }

}
