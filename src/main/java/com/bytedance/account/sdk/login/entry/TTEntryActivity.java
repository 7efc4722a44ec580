/*
 * An entry activity for the Toutiao platform whose behavior comes from its base class, apart from
 * tracing and one theme tweak. Every lifecycle override surrounds the super call with
 * ActivityAgent.onTrace calls flagged true before and false after. On API 26 only, onCreate
 * applies a transparent theme that is not translucent.
 */
package com.bytedance.account.sdk.login.entry;

import android.os.Build;
import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.sdk.account.platform.toutiao.BaseTtEntryActivity;
import com.quasavex.assistantphone.R;

public class TTEntryActivity extends BaseTtEntryActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.TTEntryActivity", "onCreate", true);
        /*
         * On Android 8.0, use a transparent theme that is not translucent.
         */
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // This must run before super.onCreate, because the theme has to be set before the
            // window content is created.
            setTheme(R.style.account_x_transparent_not_translucent_style);
        }
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.TTEntryActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.TTEntryActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.TTEntryActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.TTEntryActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.TTEntryActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.entry.TTEntryActivity", "onWindowFocusChanged", true);
        // Only the entry trace marker is sent for this callback; there is no closing marker after
        // the super call.
        super.onWindowFocusChanged(hasFocus);
    }
}
