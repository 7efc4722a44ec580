/*
 * Positive-button handler for the lane dialog built by ShowEnvDialogClickListener. It derives an
 * environment string from the typed text or the checked radio button. It stores that string under
 * key_run_mode_env in the test_mode_manager_sp preferences and in TestModeManager's cache, then
 * shows a toast and dismisses the dialog.
 */
package debug.switches;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bytedance.quasavex.design.GlobalUIManager;

import app.core2.TestModeManager;

public final class EnvConfirmListener implements DialogInterface.OnClickListener {
    public final EditText otherEdit;
    public final RadioButton defaultEnvButton, boeEnvButton, ppeEnvButton, cleanEnvButton;
    public final Activity activity;

    public EnvConfirmListener(EditText otherEdit,
                              RadioButton defaultEnvButton, RadioButton boeEnvBtn,
                              RadioButton ppeEnvBtn, RadioButton cleanEnvBtn,
                              Activity activity) {
        this.otherEdit = otherEdit;
        this.defaultEnvButton = defaultEnvButton;
        this.boeEnvButton = boeEnvBtn;
        this.ppeEnvButton = ppeEnvBtn;
        this.cleanEnvButton = cleanEnvBtn;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText otherEdit = this.otherEdit;
        RadioButton defaultEnvBtn = this.defaultEnvButton;
        RadioButton boeEnvBtn = this.boeEnvButton;
        RadioButton ppeEnvBtn = this.ppeEnvButton;
        RadioButton cleanEnvBtn = this.cleanEnvButton;
        // Typed text overrides any radio choice; for example, typing 'x' while the boe button is
        // checked stores 'x'.
        String value = otherEdit.getText().toString();
        if (TextUtils.isEmpty(value)) {
            if (defaultEnvBtn.isChecked()) {
                value = "prod";
            } else if (boeEnvBtn.isChecked()) {
                value = "boe_sport_poster";
            } else if (ppeEnvBtn.isChecked()) {
                value = "ppe_fission";
            } else {
                cleanEnvBtn.isChecked();
                value = "";
            }
        }

        Application application = TestModeManager.INSTANCE.getApplication();
        SharedPreferences preferences;
        if (application == null) {
            preferences = null;
        } else {
            // Mode 0 is Context.MODE_PRIVATE. The apply() below writes asynchronously, so the
            // value may reach disk after the dialog has closed.
            preferences = application.getSharedPreferences("test_mode_manager_sp", 0);
        }
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                SharedPreferences.Editor updatedEditor = editor.putString("key_run_mode_env", value);
                if (updatedEditor != null) {
                    updatedEditor.apply();
                }
            }
        }
        // The cached value is set even when no Application or preferences were available, so it
        // holds for this process without being persisted.
        TestModeManager.INSTANCE.setCachedRunModeEnv(value);

        // The toast says the setting succeeded and takes effect only after the app restarts.
        GlobalUIManager.showToast("设置成功,重启app才会生效", null, null);
        dialog.dismiss();
    }
}
