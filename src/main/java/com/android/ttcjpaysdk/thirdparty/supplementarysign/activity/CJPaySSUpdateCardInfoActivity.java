package com.android.ttcjpaysdk.thirdparty.supplementarysign.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSUpdateCardInfoFragment;
import com.quasavex.assistantphone.R;

/**
 * Card-update page of the supplementary sign: hosts the reserved-mobile form.
 */
public class CJPaySSUpdateCardInfoActivity extends BaseActivity {
    public boolean isLoading;
    public boolean isSwipeEnabled;
    public String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = toString();
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new GaltaNorSSUpdateCardInfoFragment()).commit();
        }
    }
}
