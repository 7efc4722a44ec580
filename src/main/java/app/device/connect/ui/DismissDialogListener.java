/*
 * Stateless dialog button handler that dismisses the dialog whichever button was pressed. One
 * static instance is provided for reuse.
 */
package app.device.connect.ui;

import android.content.DialogInterface;

import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener() {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String tag = DeviceFragment.TAG;

        dialog.dismiss();
    }

    public static final DismissDialogListener instance = new DismissDialogListener();
}
