/*
 * An entry activity for the Douyin platform that adds only tracing and a theme choice to its base
 * class. Each lifecycle override wraps its superclass call in ActivityAgent.onTrace markers: true
 * on entry, false on exit. onCreate also switches to a transparent, non-translucent theme, but
 * only when running on Android 8.0 (API 26).
 */
package com.bytedance.account.sdk.login.entry;

import android.os.Build;
import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.sdk.account.platform.douyin.BaseDouyinEntryActivity;
import com.quasavex.assistantphone.R;

public class DouyinEntryActivity extends BaseDouyinEntryActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.DouyinEntryActivity", "onCreate", true);
        /*
         * On Android 8.0, use a transparent theme that is not translucent.
         */
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The theme is set before super.onCreate so that it is in place before the base class
            // builds the window and views.
            setTheme(R.style.account_x_transparent_not_translucent_style);
        }
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.DouyinEntryActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.DouyinEntryActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.DouyinEntryActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.DouyinEntryActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.DouyinEntryActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.DouyinEntryActivity", "onWindowFocusChanged", true);
        // Unlike the other callbacks, this one emits only the opening trace marker.
        super.onWindowFocusChanged(hasFocus);
    }

}
