/*
 * On a confirm tap, closes the activity's common dialog and reports the click to the presenter
 * from x2() with the two texts given at construction.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

public class ConfirmClickListener implements View.OnClickListener {
    private final GaltaNorCardBinActivity activity;
    private final String secondText;
    private final String firstText;

    public ConfirmClickListener(GaltaNorCardBinActivity activity,String firstText,String secondText) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public void onClick(View view) {
        // getCommonDialog() is used without a null check, so a common dialog must be set before
        // this runs.
        activity.getCommonDialog().dismiss();
        activity.x2().reportDialogClick(firstText,secondText);
    }
}
