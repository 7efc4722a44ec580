// Stand-in for the login SDK's half-screen host of the account pages: page 2000 (the partner-notify dialog)
// is shown in a CommonDialogFragment over this activity; every other page is hosted as in XAccountHostActivity.
package com.bytedance.account.sdk.login.ui;

import com.bytedance.account.sdk.login.ui.half.base.CommonDialogFragment;
import com.quasavex.assistantphone.R;

public class XAccountHostHalfActivity extends XAccountHostActivity {
    @Override
    public void initUi() {
        if (getIntent().getIntExtra("page_type", 0) != 2000) {
            super.initUi();
            return;
        }
        setContentView(R.layout.account_x_activity_account_host);
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }
}
