/*
 * Pads the screen-cast activity's content view by the system window top inset each time insets are
 * applied, and returns the insets unchanged.
 */
package app.connect;

import android.view.View;
import android.view.WindowInsets;

import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

public final class ScreenCastInsetsListener implements View.OnApplyWindowInsetsListener {
    public final ScreenCastActivity activity;

    public ScreenCastInsetsListener(ScreenCastActivity screenCastActivity) {
        this.activity = screenCastActivity;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        MiddlewareActivity middlewareActivity = this.activity;
        // Only the top padding comes from the insets, and the other sides are set to 0; a top
        // inset of 24 pixels gives padding 0, 24, 0, 0.
        middlewareActivity.contentView.setPadding(0, windowInsets.getSystemWindowInsetTop(), 0, 0);
        return windowInsets;
    }
}
