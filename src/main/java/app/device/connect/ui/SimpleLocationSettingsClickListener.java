/*
 * Dialog button handler that opens the system location settings from the simple device fragment.
 * The screen is started for a result under request code 998, so its result comes back to that
 * fragment; the clicked dialog is not dismissed here.
 */
package app.device.connect.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import java.util.Objects;

public final class SimpleLocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final SimpleDeviceFragment fragment;

    public SimpleLocationSettingsClickListener(SimpleDeviceFragment simpleDeviceFragment) {
        this.fragment = simpleDeviceFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        SimpleDeviceFragment simpleDeviceFragment = this.fragment;
        Objects.requireNonNull(simpleDeviceFragment);
        simpleDeviceFragment.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 998);
    }
}
