/*
 * Shared, stateless dialog button handler that dismisses the dialog it was clicked in, whatever
 * the button index; the single INSTANCE serves every dialog.
 */
package app.device.connect.ui;

import android.content.DialogInterface;

import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str = SimpleDeviceFragment.TAG;
        dialogInterface.dismiss();
    }
}
