/*
 * On a confirm tap, closes the activity's common dialog, then runs an optional extra listener with
 * the same view. Finally it reports the two texts to the presenter from x2().
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

public class DelegatingConfirmClickListener implements View.OnClickListener {
    private final GaltaNorCardBinActivity activity;
    private final View.OnClickListener delegate;
    private final String secondText;
    private final String firstText;


    public DelegatingConfirmClickListener(GaltaNorCardBinActivity activity, View.OnClickListener listener,String firstText,String secondText) {
        this.activity = activity;
        this.delegate = listener;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public void onClick(View view) {
        activity.getCommonDialog().dismiss();
        // A null delegate only skips the extra action; the dismiss and the report still happen.
        if (delegate != null) {
            delegate.onClick(view);
        }

        // The report comes last, so it runs after whatever the delegate did.
        activity.x2().reportDialogClick(firstText,secondText);
    }
}
