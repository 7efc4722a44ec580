/*
 * Shows or hides the other-apps list on the push-notification settings screen whenever the watched
 * switch changes. The list is shown only when the switch is now checked and the adapter holds at
 * least one item, so an empty adapter always hides it.
 */
package app.connect;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;

import java.util.Collection;

public final class PushNotifyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PushNotifySettingsActivity activity;

    public PushNotifyCheckedListener(PushNotifySettingsActivity pushNotifySettingsActivity) {
        this.activity = pushNotifySettingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PushNotifySettingsActivity pushNotifySettingsActivity = this.activity;
        int i = PushNotifySettingsActivity.INITIAL_VALUE;
        BaseQuickAdapter adapter = pushNotifySettingsActivity.adapter;
        Collection data = adapter.getData();
        // For example, checked with three items shows the list, while checked with no items hides
        // it.
        pushNotifySettingsActivity.setOtherAppsVisible(!data.isEmpty() && isChecked);
    }
}
