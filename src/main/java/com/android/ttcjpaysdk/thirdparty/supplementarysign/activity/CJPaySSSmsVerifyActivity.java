package com.android.ttcjpaysdk.thirdparty.supplementarysign.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSSmsVerifyFragment;
import com.quasavex.assistantphone.R;

/**
 * SMS-code page of the supplementary sign: hosts the code entry.
 */
public class CJPaySSSmsVerifyActivity extends BaseActivity {
    public Fragment receiver;
    public Fragment afterReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_container);
        setContentView(container);
        Fragment restored = savedInstanceState == null ? null
                : getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (restored instanceof GaltaNorSSSmsVerifyFragment) {
            receiver = restored;
        } else if (restored != null) {
            afterReceiver = restored;
            receiver = new GaltaNorSSSmsVerifyFragment();
        } else {
            receiver = new GaltaNorSSSmsVerifyFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, receiver).commit();
        }
    }

    /** Shows the page at position: 0 the code entry, 1 the page after it when there is one. */
    public void switchPage(int from, int position, boolean animate) {
        Fragment page = position == 0 ? receiver : afterReceiver;
        if (page != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, page).commit();
        }
    }
}
