/*
 * Pads the photo download activity's content view by the system window top inset each time insets
 * are applied, then returns the insets unchanged.
 */
package app.connect;

import android.view.View;
import android.view.WindowInsets;

import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;

public final class PhotoDownloadInsetsListener implements View.OnApplyWindowInsetsListener {
    public final PhotoDownloadActivity activity;

    public PhotoDownloadInsetsListener(PhotoDownloadActivity photoDownloadActivity) {
        this.activity = photoDownloadActivity;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        MiddlewareActivity middlewareActivity = this.activity;
        // Left, right and bottom padding are set to 0, replacing any earlier padding on those
        // sides; a top inset of 24 gives padding 0, 24, 0, 0.
        middlewareActivity.contentView.setPadding(0, windowInsets.getSystemWindowInsetTop(), 0, 0);
        return windowInsets;
    }
}
