/*
 * Update-status listener for the settings screen. For any status code, it marks that the user has
 * triggered the update dialog, then hides the global loading indicator.
 */
package app.assistant.ui;

import com.bytedance.mpaas.update.UpdateV2Helper;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.ui.SettingActivity;

public final class SettingUpdateStatusListener implements UpdateV2Helper.OnUpdateStatusListener {
    public final SettingActivity activity;

    public SettingUpdateStatusListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onUpdateStatus(int i) {
        SettingActivity settingActivity;
        settingActivity = this.activity;
        int i2 = SettingActivity.defaultValue;
        UpdateV2Helper.markUserHasTriggeredUpdateDialog(settingActivity);
        GlobalUIManager.hideLoading();
    }
}
