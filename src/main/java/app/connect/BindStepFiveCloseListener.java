/*
 * Click handler that closes the bind-step-five screen by calling the activity's close method each
 * time the attached view is clicked.
 */
package app.connect;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;

public final class BindStepFiveCloseListener implements View.OnClickListener {
    public final BindStepFiveActivity activity;

    public BindStepFiveCloseListener(BindStepFiveActivity bindStepFiveActivity) {
        this.activity = bindStepFiveActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.close();
    }
}
