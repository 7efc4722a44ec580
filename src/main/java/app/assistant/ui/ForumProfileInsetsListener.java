/*
 * Window-insets listener for the forum profile screen. It pads the root view's bottom by the
 * navigation-bar inset and keeps the left, top and right padding as they were.
 */
package app.assistant.ui;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.quasavex.assistantphone.databinding.ActivityForumProfileBinding;

public final class ForumProfileInsetsListener implements OnApplyWindowInsetsListener {
    public final ActivityForumProfileBinding viewBinding;

    public ForumProfileInsetsListener(ActivityForumProfileBinding activityForumProfileBinding) {
        this.viewBinding = activityForumProfileBinding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        ActivityForumProfileBinding activityForumProfileBinding;
        activityForumProfileBinding = this.viewBinding;
        Insets insets2 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
        // A zero bottom inset leaves the padding untouched. A bottom inset of 48 px sets the
        // bottom padding to exactly 48, replacing any earlier bottom value rather than adding to
        // it.
        if (insets2.bottom > 0) {
            View rootView = activityForumProfileBinding.rootView;
            int paddingLeft = rootView.getPaddingLeft();
            int paddingTop = rootView.getPaddingTop();
            int paddingRight = rootView.getPaddingRight();
            int i = insets2.bottom;
            rootView.setPadding(paddingLeft, paddingTop, paddingRight, i);
        }
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsetsCompat;
    }
}
