/*
 * Dismisses the activity's common dialog on click and does nothing else. A null dialog makes the
 * click a no-op, and the activity stays open either way.
 */
package app.cardlist.ui;

import android.app.Dialog;
import android.view.View;

import com.android.ttcjpaysdk.thirdparty.front.cardlist.activity.CJPayFrontCardListMethodActivity;

public class CardListDismissClickListener implements View.OnClickListener {
    public final CJPayFrontCardListMethodActivity activity;

    public CardListDismissClickListener(CJPayFrontCardListMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = activity.mCommonDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
