package app.connect;

import android.widget.CompoundButton;

import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;

public final class PushSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PushNotifySettingsActivity activity;

    public PushSwitchCheckListener(PushNotifySettingsActivity pushNotifySettingsActivity) {
        this.activity = pushNotifySettingsActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PushNotifySettingsActivity pushNotifySettingsActivity = this.activity;
        int i = PushNotifySettingsActivity.INITIAL_VALUE;
        w.x.d.n_2.e(pushNotifySettingsActivity, "");
        pushNotifySettingsActivity.setTipsVisible(isChecked);
    }
}
