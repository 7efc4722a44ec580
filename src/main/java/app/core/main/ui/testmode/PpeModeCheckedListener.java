package app.core.main.ui.testmode;

import android.widget.CompoundButton;

import com.quasavex.assistantphone.ui.dialog.TestModeDialog;

/** Checking the test-mode dialog's Ppe button selects environment 2 (0 release, 1 BOE, 2 PPE). */
public final class PpeModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TestModeDialog dialog;

    public PpeModeCheckedListener(TestModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            dialog.selectedMode = 2;
        }
    }
}
