/*
 * Routes a debounced back-button click on the card list screen to the activity's own
 * onBackPressed, so it behaves like the system back key.
 */
package app.cardlist.ui;

import android.view.View;

import app.anim.ClickDebouncer;

import com.android.ttcjpaysdk.thirdparty.front.cardlist.activity.CJPayFrontCardListMethodActivity;

public class CardListBackClickListener extends ClickDebouncer {
    public final CJPayFrontCardListMethodActivity activity;

    public CardListBackClickListener(CJPayFrontCardListMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onBackPressed();
    }
}
