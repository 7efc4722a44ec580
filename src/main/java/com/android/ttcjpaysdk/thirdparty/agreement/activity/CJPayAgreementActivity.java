package com.android.ttcjpaysdk.thirdparty.agreement.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.thirdparty.agreement.fragment.GaltaNorAgreementDetailFragment;
import com.android.ttcjpaysdk.thirdparty.agreement.fragment.GaltaNorAgreementFragment;
import com.quasavex.assistantphone.R;

import java.util.ArrayList;

import app.util.CJPayViewUtils;
import pay.ui.bean.AgreementItem;

/**
 * The agreement page: the list of agreements a pay page links to, and one agreement's detail over it. A single
 * agreement opens on its detail.
 */
public class CJPayAgreementActivity extends BaseActivity {
    public String agreementName = "";
    public String agreementUrl = "";
    public int height;
    public boolean showNextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_container);
        setContentView(container);
        height = getIntent().getIntExtra("param_height", 0);
        showNextButton = getIntent().getBooleanExtra("param_show_next_btn", false);
        ArrayList<String> agreements = getIntent().getStringArrayListExtra("param_agreements");
        ArrayList<AgreementItem> items = new ArrayList<>();
        if (agreements != null) {
            for (String agreement : agreements) {
                items.add(CJPayViewUtils.fromJson(agreement, AgreementItem.class));
            }
        }
        if (items.size() == 1) {
            agreementName = items.get(0).name;
            agreementUrl = items.get(0).template_url;
            if (savedInstanceState != null) {
                for (Fragment restored : getSupportFragmentManager().getFragments()) {
                    if (restored instanceof GaltaNorAgreementDetailFragment) {
                        ((GaltaNorAgreementDetailFragment) restored).title = agreementName;
                        ((GaltaNorAgreementDetailFragment) restored).url = agreementUrl;
                        return;
                    }
                }
            }
            showAgreementDetail(height, 0, false, showNextButton);
            return;
        }
        if (savedInstanceState != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof GaltaNorAgreementFragment) {
                    ((GaltaNorAgreementFragment) restored).items.addAll(items);
                    return;
                }
            }
        }
        GaltaNorAgreementFragment fragment = new GaltaNorAgreementFragment();
        fragment.items.addAll(items);
        Bundle args = new Bundle();
        args.putInt("param_height", height);
        args.putBoolean("param_show_next_btn", showNextButton);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
    }

    /**
     * Shows the detail of the agreement named by agreementName and agreementUrl; a positive height overrides the page's.
     * A detail opened over the list (pageLevel 1) goes back to it.
     */
    public void showAgreementDetail(int height, int pageLevel, boolean showWithAnimation, boolean showNextButton) {
        GaltaNorAgreementDetailFragment fragment = new GaltaNorAgreementDetailFragment();
        fragment.title = agreementName;
        fragment.url = agreementUrl;
        Bundle args = new Bundle();
        args.putInt("param_height", height > 0 ? height : this.height);
        args.putBoolean("param_is_back_close", pageLevel == 0);
        args.putBoolean("params_show_with_animation", showWithAnimation);
        args.putBoolean("param_show_next_btn", showNextButton);
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment);
        if (pageLevel > 0) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
