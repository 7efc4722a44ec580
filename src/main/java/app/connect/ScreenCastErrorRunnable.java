/*
 * Clears the screencast code input after an error and shows the error text. When the view binding
 * exists, the code field is emptied and the keyboard is hidden. A non-null message is then shown
 * as a toast, and a null message shows nothing.
 */
package app.connect;

import app.common.ActivityUtils;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;
import com.quasavex.assistantphone.connect.databinding.ConnectActivityScreencastBinding;

public final class ScreenCastErrorRunnable implements Runnable {
    public final ScreenCastActivity activity;
    public final String message;

    public ScreenCastErrorRunnable(ScreenCastActivity screenCastActivity, String message) {
        this.activity = screenCastActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        ScreenCastActivity screenCastActivity = this.activity;
        String message = this.message;
        ConnectActivityScreencastBinding binding = screenCastActivity.binding;
        // Without a binding there is no field to clear, but the message is still shown.
        if (binding != null) {
            binding.codeInput.clear();
            ActivityUtils.hideKeyboard(screenCastActivity.binding.codeInput);
        }
        if (message != null) {
            GlobalUIManager.showToast(message);
        }
    }
}
