/*
 * Forces an update check for the settings screen when run. It passes a SettingUpdateStatusListener
 * bound to the same activity, so the check's outcome is reported back to that screen.
 */
package app.assistant.ui;

import com.bytedance.mpaas.update.UpdateV2Helper;
import com.quasavex.assistantphone.ui.SettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateCheckRunnable implements Runnable {
    public final SettingActivity activity;

    public UpdateCheckRunnable(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void run() {
        SettingActivity settingActivity = this.activity;
        int i = SettingActivity.defaultValue;
        // A null activity throws NullPointerException before the check starts.
        Intrinsics.checkNotNullParameter(settingActivity, "this$0");
        UpdateV2Helper.forceCheckUpdate(settingActivity, new SettingUpdateStatusListener(settingActivity));
    }
}
