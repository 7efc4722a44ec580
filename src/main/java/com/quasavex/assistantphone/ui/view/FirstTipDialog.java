/*
 * Shows a one-time tip whose OK button records that the tip was acknowledged, opens the
 * device-connection screen through RouterCenter and then closes. The flag is stored in the
 * "sp_cache" preferences under "first_tip".
 */
package com.quasavex.assistantphone.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;
import com.quasavex.assistantphone.base.RouterCenter;

public class FirstTipDialog extends BaseDialog {

    private TextView tv_ok;

    @Override
    protected int specifyLayout(Bundle savdInstanceState) {
        return R.layout.dialog_first_tip;
    }

    @Override
    protected void findViewsById() {
        tv_ok = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    protected void initViews() {
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before navigating, so it is saved even though the dialog
                // closes right after.
                SPUtils.getInstance("sp_cache").put("first_tip", false);
                RouterCenter.skipConnectDevice(getContext());
                dismiss();
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
