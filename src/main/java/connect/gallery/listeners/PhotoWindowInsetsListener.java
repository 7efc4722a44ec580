/*
 * Applies system bar insets to the photo screen. The bottom bar height becomes the root view's
 * bottom padding, and the top bar height becomes the action bar's top padding.
 */
package connect.gallery.listeners;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

import java.util.Objects;

public final class PhotoWindowInsetsListener implements OnApplyWindowInsetsListener {
    public final PhotoActivity activity;

    public PhotoWindowInsetsListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        PhotoActivity act = this.activity;
        Objects.requireNonNull(act);
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        int bottom = systemBars.bottom;
        // A zero inset leaves the padding alone, and the other three sides keep their current
        // values. A bottom inset of 48 sets only the bottom padding, to 48.
        if (bottom > 0 && act.rootView != null) {
            act.rootView.setPadding(act.rootView.getPaddingLeft(), act.rootView.getPaddingTop(), act.rootView.getPaddingRight(), bottom);
        }
        int top = systemBars.top;
        if (top > 0 && act.actionbar != null) {
            act.actionbar.setPadding(act.actionbar.getPaddingLeft(), top, act.actionbar.getPaddingRight(), act.actionbar.getPaddingBottom());
        }
        return insets;
    }
}
