/*
 * Click listener that closes the IdentifyPolicyActivity it holds; the clicked view is not
 * inspected, so any view using it acts as a close button.
 */
package app.identify.ui;

import android.view.View;

import com.quasavex.assistant.identify.IdentifyPolicyActivity;

public final class PolicyFinishClickListener implements View.OnClickListener {

    public final IdentifyPolicyActivity activity;

    @Override
    public final void onClick(View it) {
        this.activity.finish();
    }

    public PolicyFinishClickListener(IdentifyPolicyActivity activity) {
        this.activity = activity;
    }
}
