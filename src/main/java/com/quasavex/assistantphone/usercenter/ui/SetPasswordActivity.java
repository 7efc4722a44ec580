package com.quasavex.assistantphone.usercenter.ui;

import com.quasavex.assistantphone.R;

/** Hosts the set-password page that a login asking for a password (error 1011) opens. */
public class SetPasswordActivity extends XAccountBaseActivity {
    @Override
    public void initUi() {
        setContentView(R.layout.activity_set_password);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new SetPasswordFragment())
                    .commitAllowingStateLoss();
        }
    }
}
