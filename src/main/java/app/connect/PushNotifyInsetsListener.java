/*
 * Pads the push-notification settings layout so that it clears the system bars. The status-bar top
 * inset becomes the action bar's top padding, and the navigation-bar bottom inset becomes the root
 * layout's bottom padding. Every other side of the padding keeps its current value.
 */
package app.connect;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;
import com.quasavex.assistantphone.connect.databinding.ConnectActivityPushNotifySettingsBinding;

public final class PushNotifyInsetsListener implements OnApplyWindowInsetsListener {
    public final ConnectActivityPushNotifySettingsBinding binding;

    public PushNotifyInsetsListener(ConnectActivityPushNotifySettingsBinding connectActivityPushNotifySettingsBinding) {
        this.binding = connectActivityPushNotifySettingsBinding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        ConnectActivityPushNotifySettingsBinding binding = this.binding;
        int i = PushNotifySettingsActivity.INITIAL_VALUE;
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars());
        Insets navigationInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
        // A zero inset leaves the padding alone, so the layout's own top padding stays when no
        // status bar overlaps.
        if (insets.top > 0) {
            View actionbar = binding.commonActionbar;
            int paddingLeft = actionbar.getPaddingLeft();
            int top = insets.top;
            int paddingRight = actionbar.getPaddingRight();
            int paddingBottom = actionbar.getPaddingBottom();
            actionbar.setPadding(paddingLeft, top, paddingRight, paddingBottom);
        }
        // The bottom follows the same rule. With a 48px navigation bar, for example, the root gets
        // 48px of bottom padding; with no bar it keeps its own.
        if (navigationInsets.bottom > 0) {
            View root = binding.rootLayout;
            int rootPaddingLeft = root.getPaddingLeft();
            int paddingTop = root.getPaddingTop();
            int rootPaddingRight = root.getPaddingRight();
            int bottom = navigationInsets.bottom;
            root.setPadding(rootPaddingLeft, paddingTop, rootPaddingRight, bottom);
        }
        // The insets are returned as received rather than replaced.
        return windowInsetsCompat;
    }
}
