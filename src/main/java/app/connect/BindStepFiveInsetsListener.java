/*
 * Gives the bind-step-five screen's content view a top padding equal to the system window top
 * inset, so the content starts below the status area. Left, right and bottom padding are set to
 * zero.
 */
package app.connect;

import android.view.View;
import android.view.WindowInsets;

import com.quasavex.assistantphone.connect.activity.DeviceActivity;
import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;

import java.util.Objects;

public final class BindStepFiveInsetsListener implements View.OnApplyWindowInsetsListener {
    public final BindStepFiveActivity activity;

    public BindStepFiveInsetsListener(BindStepFiveActivity bindStepFiveActivity) {
        this.activity = bindStepFiveActivity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // The activity is read through its DeviceActivity supertype, which holds contentView.
        DeviceActivity middlewareActivity = this.activity;
        Objects.requireNonNull(middlewareActivity);
        middlewareActivity.contentView.setPadding(0, windowInsets.getSystemWindowInsetTop(), 0, 0);
        // The insets are returned as received rather than replaced.
        return windowInsets;
    }
}
