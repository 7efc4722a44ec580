/*
 * Keeps the tips on the push notification settings screen in step with a switch. Each change of
 * the checked state is passed to setTipsVisible, which shows the tips when the switch is checked
 * and hides them when it is not.
 */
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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pushNotifySettingsActivity, "");
        // The new state is passed straight through, so switching on and then off calls
        // setTipsVisible(true) and then setTipsVisible(false).
        pushNotifySettingsActivity.setTipsVisible(isChecked);
    }
}
