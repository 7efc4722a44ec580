/*
 * On click in settings, shows the global loading indicator at once. It then posts
 * UpdateCheckRunnable on the clicked view one second later, and that task forces an update check.
 */
package app.assistant.ui;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.quasavex.assistantphone.ui.SettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        int i = SettingActivity.defaultValue;
        Intrinsics.checkNotNullParameter(settingActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(view, "it");
        GlobalUIManager.showLoading(Loading.Style.Default);
        // The delay is 1000 ms. The task is posted through the view, so it runs on the main
        // thread.
        view.postDelayed(new UpdateCheckRunnable(settingActivity), 1000L);
    }
}
