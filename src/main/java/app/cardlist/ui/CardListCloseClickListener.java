/*
 * Handles the close button of the card list screen. It dismisses the activity's common dialog if
 * one exists, calls m2 with (true, false), finishes the activity, and then tells the host callback
 * that the list was closed.
 */
package app.cardlist.ui;

import android.app.Dialog;
import android.view.View;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayFrontCardListService;
import com.android.ttcjpaysdk.thirdparty.front.cardlist.activity.CJPayFrontCardListMethodActivity;

public class CardListCloseClickListener implements View.OnClickListener {
    public final CJPayFrontCardListMethodActivity activity;

    public CardListCloseClickListener(CJPayFrontCardListMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = activity.mCommonDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.m2(true, false);
        activity.finish();
        // onClose is sent after finish, and only when both the service and its callback are
        // registered. Otherwise the host gets no close notice.
        ICJPayFrontCardListService service = (ICJPayFrontCardListService) GaltaNorServiceManager.getInstance().getIService(ICJPayFrontCardListService.class);
        if (service != null && service.getFrontCardCallBack() != null) {
            service.getFrontCardCallBack().onClose();
        }
    }
}
