/*
 * Hosts ShowLoginHelpFragment and passes it the intent's help_url extra as its open_url argument.
 * With no intent or an empty URL, the container is left empty.
 */
package com.quasavex.assistantphone.usercenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quasavex.assistantphone.R;

public class ShowLoginHelpActivity extends XAccountBaseActivity {
    @Override
    public void initUi() {
        setContentView(R.layout.activity_show_login_help);
    }

    @Override
    public void onBackPressed() {
        // finish() runs after the default handling, so one back press always closes the activity.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The base onCreate calls initUi, so fl_container is already inflated before the fragment
        // transaction below. commitAllowingStateLoss avoids an exception if the state has already
        // been saved.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String helpUrl = intent.getStringExtra("help_url");
            if (!TextUtils.isEmpty(helpUrl)) {
                Fragment fragment = new ShowLoginHelpFragment();
                Bundle bundle = new Bundle();
                bundle.putString("open_url", helpUrl);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
            }
        }
    }
}
