package com.android.ttcjpaysdk.thirdparty.fingerprint;

import android.os.Bundle;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.thirdparty.fingerprint.fragment.GaltaNorInputPasswordFragment;
import com.quasavex.assistantphone.R;

/**
 * Hosts the password page that turns fingerprint pay on; the intent's "source" names the page
 * that asked, for the page's events.
 */
public class GaltaNorInputPasswordActivity extends BaseActivity {
    public GaltaNorInputPasswordFragment fragment;

    @Override
    public int getLayout() {
        return R.layout.cj_pay_activity_real_name_auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new GaltaNorInputPasswordFragment();
        fragment.pageSource = getIntent().getStringExtra("source");
        getSupportFragmentManager().beginTransaction().add(R.id.cj_pay_fragment_container, fragment).commitAllowingStateLoss();
    }
}
