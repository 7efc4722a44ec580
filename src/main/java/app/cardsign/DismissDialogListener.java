/*
 * Click listener that closes the common dialog of the activity passed in when the view is clicked.
 */
package app.cardsign;

import android.view.View;

import com.android.ttcjpaysdk.base.framework.BaseActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final BaseActivity activity;

    public DismissDialogListener(CardSignProcess cardSignProcess, BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissCommonDialog();
    }
}
