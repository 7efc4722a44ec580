/*
 * A clear callback for the card-bin view that hides the activity's x view each time clear is
 * invoked.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

import app.keepdialog.holder.CardBinView;

public  class CardBinHideListener implements CardBinView.ClearCallback{
    public final GaltaNorCardBinActivity activity;
    public CardBinHideListener(
            GaltaNorCardBinActivity  activity
    ) {
        this.activity = activity;
    }

    @Override
    public void clear() {
        // GONE also frees the view's layout space, which INVISIBLE would keep.
        this.activity.x.setVisibility(View.GONE);
    }
}
