/*
 * Insets listener that pads the fragment's header container by the top system window inset and
 * returns the insets unchanged.
 */
package app.device.connect.ui;

import android.view.View;
import android.view.WindowInsets;

import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public final class WindowInsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    public WindowInsetsPaddingListener(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        DeviceFragment fragment = this.fragment;

        DeviceFragment host = fragment;

        int inset = insets.getSystemWindowInsetTop();
        // Left, right and bottom padding are set to 0, replacing any padding from the layout.
        host.mHeaderContainer.setPadding(0, inset, 0, 0);
        return insets;
    }

    public final DeviceFragment fragment;
}
