/*
 * Holds the card-bin activity it is given and implements InputViewBase.CardBinCallback2, declaring
 * nothing beyond its constructor.
 */
package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

import app.keepdialog.holder.InputViewBase;

public class CardBinOcrHost implements InputViewBase.CardBinCallback2 {

    public final GaltaNorCardBinActivity activity;
    public CardBinOcrHost(
            GaltaNorCardBinActivity activity
    ) {
        this.activity = activity;
    }

}
