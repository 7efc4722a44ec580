/*
 * Sets the activity's contentView padding to the system-window top inset and to zero on the other
 * three sides, then returns the insets unchanged.
 */
package app.connect;

import android.view.View;
import android.view.WindowInsets;

import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.quasavex.assistantphone.connect.activity.SendUrlActivity;

public final class SendUrlInsetsListener implements View.OnApplyWindowInsetsListener {
    public final SendUrlActivity activity;

    public SendUrlInsetsListener(SendUrlActivity sendUrlActivity) {
        this.activity = sendUrlActivity;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        MiddlewareActivity middlewareActivity = this.activity;
        int systemWindowInsetTop = windowInsets.getSystemWindowInsetTop();
        // This replaces any left, right or bottom padding the content view had; contentView is
        // reached through the MiddlewareActivity type.
        middlewareActivity.contentView.setPadding(0, systemWindowInsetTop, 0, 0);
        return windowInsets;
    }
}
