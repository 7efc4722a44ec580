package com.quasavex.assistantphone.connect.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the pages that forward the phone's notifications to the headset: they need the app's
 * notification listener switched on, which only the system settings can do.
 */
public class NotifyOpenActivity extends AppCompatActivity {

    /** Opens the system list of apps allowed to read notifications, where this app is switched on. */
    public void requestNotificationAccess() {
        openSettings(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    /** Same page as requestNotificationAccess: forwarding can't start without that access. */
    public void openNotificationSettings() {
        requestNotificationAccess();
    }

    /** Opens this app's own notification page of the system settings. */
    public void openHelpPage() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        openSettings(intent);
    }

    private void openSettings(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
