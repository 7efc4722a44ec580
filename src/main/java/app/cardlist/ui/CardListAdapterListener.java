/*
 * Holds the card list activity for an adapter card-select listener. CardListCallbackRunnable
 * reaches the activity through this field to check its finishing state and read its model.
 */
package app.cardlist.ui;

import com.android.ttcjpaysdk.thirdparty.front.cardlist.activity.CJPayFrontCardListMethodActivity;
import com.android.ttcjpaysdk.thirdparty.front.cardlist.adapter.GaltaNorFrontCardListMethodAdapter;

public class CardListAdapterListener implements GaltaNorFrontCardListMethodAdapter.CardSelectListener {
    public final CJPayFrontCardListMethodActivity activity;

    public CardListAdapterListener(CJPayFrontCardListMethodActivity activity) {
        this.activity = activity;
    }

}
