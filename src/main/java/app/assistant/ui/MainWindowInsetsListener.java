/*
 * Applies the navigation bar's bottom inset as the main tab bar's bottom padding, keeping the
 * left, top and right paddings unchanged.
 */
package app.assistant.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.quasavex.assistantphone.databinding.ActivityMainBinding;
import com.quasavex.assistantphone.ui.MainActivity;

import java.util.Objects;

public final class MainWindowInsetsListener implements OnApplyWindowInsetsListener {
    public final MainActivity activity;

    public MainWindowInsetsListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
        int i = insets.bottom;
        // A zero inset leaves the padding as it was rather than resetting it to 0. An inset of 48
        // sets the bottom padding to 48.
        if (i > 0) {
            ActivityMainBinding activityMainBinding = mainActivity.getViewBinding();
            // If the binding does not exist yet, the inset is ignored for this pass.
            if (activityMainBinding != null) {
                LinearLayout linearLayout = activityMainBinding.tabBar;
                linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop(), linearLayout.getPaddingRight(), i);
            }
        }
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsetsCompat;
    }
}
