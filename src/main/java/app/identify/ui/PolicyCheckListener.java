/*
 * Toggles the policy checkbox on IdentifyActivity. The checked state is read from the checkbox's
 * background drawable, which SubmitClickListener also reads to decide agreement.
 */
package app.identify.ui;

import android.view.View;

import com.quasavex.assistant.identify.IdentifyActivity;
import com.quasavex.assistant.identify.widget.CheckboxImageView;
import com.quasavex.assistantphone.R;

public final class PolicyCheckListener implements View.OnClickListener {

    public final IdentifyActivity activity;

    @Override
    public final void onClick(View it) {
        CheckboxImageView checkbox = this.activity.checkBox;
        // If the yes drawable is showing, this unchecks the box; otherwise it checks it.
        checkbox.setChecked(!(checkbox.backgroundResId == R.drawable.private_policy_check_yes));
    }

    public PolicyCheckListener(IdentifyActivity activity) {
        this.activity = activity;
    }
}
