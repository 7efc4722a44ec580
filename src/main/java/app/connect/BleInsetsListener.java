/*
 * Gives the binding's root layout a top padding equal to the status bar height and keeps its other
 * paddings. The insets are returned unchanged, so they still reach child views.
 */
package app.connect;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.quasavex.assistantphone.connect.databinding.ConnectActivityBleConnectBinding;

public final class BleInsetsListener implements OnApplyWindowInsetsListener {
    public final ConnectActivityBleConnectBinding binding;

    public BleInsetsListener(ConnectActivityBleConnectBinding connectActivityBleConnectBinding) {
        this.binding = connectActivityBleConnectBinding;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars());
        // push the root content below the status bar
        if (insets.top > 0) {
            // When the status bar inset is zero, the existing top padding is left as it is instead
            // of being reset to 0.
            View root = this.binding.rootLayout;
            int top = insets.top;
            root.setPadding(root.getPaddingLeft(), top, root.getPaddingRight(), root.getPaddingBottom());
        }
        return windowInsetsCompat;
    }
}
