/*
 * Positive-button handler for the test-mode dialog. For a checked radio button, it records a mode
 * number in TestModeManager's cache, persists it under key_test_mode in the test_mode_manager_sp
 * preferences, and sets the matching flag: boe is 1 with setBoe, ppe is 2 with setPpe, online is 0
 * with setOnline. A toast then reports success and the dialog closes.
 */
package debug.switches;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.RadioButton;

import com.bytedance.quasavex.design.GlobalUIManager;

import app.core2.TestModeManager;

public final class TestModeConfirmListener implements DialogInterface.OnClickListener {
    public final RadioButton boeButton, ppeButton, oneLineButton;
    public final Activity activity;

    public TestModeConfirmListener(RadioButton boeButton, RadioButton ppeButton, RadioButton oneLineButton, Activity activity) {
        this.boeButton = boeButton;
        this.ppeButton = ppeButton;
        this.oneLineButton = oneLineButton;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RadioButton boeBtn = this.boeButton;
        RadioButton ppeBtn = this.ppeButton;
        RadioButton oneLineBtn = this.oneLineButton;
        // The three checks are independent ifs; because the buttons share one RadioGroup, at most
        // one applies. With none checked, nothing is stored, but the toast still appears.
        if (boeBtn.isChecked()) {
            // The cache is updated before persisting, so it holds even when getApplication()
            // returns null and nothing is written.
            TestModeManager.INSTANCE.setCachedTestMode(1);
            Application application = TestModeManager.INSTANCE.getApplication();
            SharedPreferences preferences;
            if (application == null) {
                preferences = null;
            } else {
                // Mode 0 is Context.MODE_PRIVATE, the same file EnvConfirmListener writes, and
                // apply() commits asynchronously.
                preferences = application.getSharedPreferences("test_mode_manager_sp", 0);
            }
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    SharedPreferences.Editor updatedEditor = editor.putInt("key_test_mode", 1);
                    if (updatedEditor != null) {
                        updatedEditor.apply();
                    }
                }
            }
            // Only the chosen flag is set true; this listener makes no call that clears the other
            // two.
            TestModeManager.INSTANCE.setBoe(true);
        }
        if (ppeBtn.isChecked()) {
            TestModeManager.INSTANCE.setCachedTestMode(2);
            Application application = TestModeManager.INSTANCE.getApplication();
            SharedPreferences preferences;
            if (application == null) {
                preferences = null;
            } else {
                preferences = application.getSharedPreferences("test_mode_manager_sp", 0);
            }
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    SharedPreferences.Editor updatedEditor = editor.putInt("key_test_mode", 2);
                    if (updatedEditor != null) {
                        updatedEditor.apply();
                    }
                }
            }
            TestModeManager.INSTANCE.setPpe(true);
        }
        // The online choice is stored as mode 0.
        if (oneLineBtn.isChecked()) {
            TestModeManager.INSTANCE.setCachedTestMode(0);
            Application application = TestModeManager.INSTANCE.getApplication();
            SharedPreferences preferences;
            if (application == null) {
                preferences = null;
            } else {
                preferences = application.getSharedPreferences("test_mode_manager_sp", 0);
            }
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    SharedPreferences.Editor updatedEditor = editor.putInt("key_test_mode", 0);
                    if (updatedEditor != null) {
                        updatedEditor.apply();
                    }
                }
            }
            TestModeManager.INSTANCE.setOnline(true);
        }

        // The toast says the setting succeeded and takes effect only after the app restarts.
        GlobalUIManager.showToast("设置成功,重启app才会生效", null, null);
        dialog.dismiss();
    }
}
