/*
 * Captures the bottom navigation bar inset each time window insets are applied and stores it in a
 * static field on the navigation module. A negative value is logged as an error and leaves the
 * stored height unchanged. The insets are returned as received, so they are not consumed.
 */
package app.insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.friend.module.RNNavigationModule;

public final class NavigationInsetsListener implements OnApplyWindowInsetsListener {
    public static final NavigationInsetsListener INSTANCE = new NavigationInsetsListener();

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        if (insets != null) {
            Insets navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            int bottom = navInsets.bottom;
            if (bottom >= 0) {
                RNNavigationModule.navHeight = bottom;
            } else {
                Logger.e("PicoRNActivity", "navigationBar bottom error:" + bottom);
            }
        }
        return insets;
    }
}
