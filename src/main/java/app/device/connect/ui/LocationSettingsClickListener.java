/*
 * Dialog button handler that sends the user from the device fragment to the system location
 * settings screen. The screen is started for a result with request code 998, so its return arrives
 * at the fragment under that code.
 */
package app.device.connect.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import java.util.Objects;

public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final DeviceFragment fragment;

    public LocationSettingsClickListener(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        DeviceFragment deviceFragment = this.fragment;
        Objects.requireNonNull(deviceFragment);
        deviceFragment.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 998);
    }
}
