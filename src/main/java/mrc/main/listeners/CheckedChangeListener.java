/*
 * Switch listener that forwards a checked-state change to the settings controller held by a
 * settings data binding. The mode given at construction picks the branch: modes 1 and 2 both
 * forward to the same controller, and any other mode, for example 3, ignores the change.
 */
package mrc.main.listeners;

import android.widget.CompoundButton;

import com.quasavex.mrc.databinding.FragmentSettingsBinding;
import com.quasavex.mrc.databinding.FragmentSettingsBindingImpl;

import connect.calibration.RecordPanelController;

import java.util.Objects;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int $mode;
    public final CheckedChangeListener.SettingsHost $host;

    public CheckedChangeListener(SettingsHost host, int mode) {
        this.$host = host;
        this.$mode = mode;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        RecordPanelController controller;
        // The host must be a FragmentSettingsBindingImpl or the cast throws; a null host passes
        // the cast and then fails in requireNonNull.
        FragmentSettingsBinding fragmentSettingsBinding = (FragmentSettingsBindingImpl) this.$host;
        Objects.requireNonNull(fragmentSettingsBinding);
        if (this.$mode != 1) {
            if (this.$mode == 2) {
                // A null settings controller leaves the change unhandled.
                controller = fragmentSettingsBinding.settings;
                if (controller != null) {
                    controller.onSwitchChanged(compoundButton, z);
                }
            }
        } else {
            controller = fragmentSettingsBinding.settings;
            if (controller != null) {
                controller.onSwitchChanged(compoundButton, z);
            }
        }
    }

    public interface SettingsHost {
    }
}
