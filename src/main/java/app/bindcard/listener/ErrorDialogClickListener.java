/*
 * Handles the button of an error dialog on the card-bin page. It closes the common dialog, moves
 * focus back to the MobileInputView's edit field and shows the ButtonInfo's page_desc as that
 * field's error. Then it reports the two texts to the presenter.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

import app.keepdialog.holder.MobileInputView;
import app.counter.bean.ButtonInfo;

public class ErrorDialogClickListener implements View.OnClickListener {
    private final GaltaNorCardBinActivity activity;
    private final MobileInputView presenterHelper;
    private final ButtonInfo info;
    private final String secondText;
    private final String firstText;

    public ErrorDialogClickListener(GaltaNorCardBinActivity activity, MobileInputView presenterHelper,ButtonInfo info,String firstText,String secondText) {
        this.activity = activity;
        this.presenterHelper = presenterHelper;
        this.info = info;
        this.firstText = firstText;
        this.secondText = secondText;

    }

    @Override
    public void onClick(View view) {
        activity.getCommonDialog().dismiss();
        // presenterHelper and info are used without null checks, so both must be supplied at
        // construction.
        presenterHelper.inputEdit.requestFocus();
        presenterHelper.showError(info.page_desc);

        activity.x2().reportDialogClick(firstText,secondText);
    }
}
