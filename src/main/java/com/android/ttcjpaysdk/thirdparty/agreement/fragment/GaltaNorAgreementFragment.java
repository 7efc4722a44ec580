/*
 * Shows a list of agreement items in a ListView under a title bar, with an optional next button
 * that finishes the hosting CJPayAgreementActivity with RESULT_OK. bindViews reads every fragment
 * argument: whether the next button shows (also passed to the list adapter), whether the page
 * slides in, the root height, and close-versus-arrow back icon. The root starts hidden and is
 * revealed through updateLoadingState, either by a slide from initData or directly when the
 * fragment is unhidden.
 */
package com.android.ttcjpaysdk.thirdparty.agreement.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton;
import com.android.ttcjpaysdk.thirdparty.agreement.activity.CJPayAgreementActivity;
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseFragment;
import com.quasavex.assistantphone.R;

import pay.ui.bean.AgreementItem;
import app.anim.AnimationUtils2;
import app.anim.ClickDebouncer;
import app.anim.CashierUtils;
import app.agreement.list.AgreementListAdapter;

import java.util.ArrayList;

public class GaltaNorAgreementFragment extends CJPayBaseFragment {
    public ImageView backView;
    public TextView titleView;
    public ListView agreementList;
    /**
     * The adapter's agreementList field is pointed at this same list object.
     */
    public ArrayList<AgreementItem> items = new ArrayList<>();
    public AgreementListAdapter adapter;
    public boolean showNextButton;
    /**
     * Root height in pixels; 0 or less keeps the layout height.
     */
    public int height = 0;

    public GaltaNorCustomButton nextButton;
    public RelativeLayout rootView;
    public volatile boolean showWithAnimation = false;
    public volatile boolean isBackClose = true;

    @Override
    public String getTitle() {
        return "绑卡";
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.cj_pay_fragment_bdpay_agreement_layout;
    }

    @Override
    public void bindViews(View root) {
        if (getArguments() != null) {
            // Argument defaults are next button on, no animation, height 0 and close icon; with no
            // arguments the field defaults leave the next button off.
            showNextButton = getArguments().getBoolean("param_show_next_btn", true);
            showWithAnimation = getArguments().getBoolean("params_show_with_animation", false);
            height = getArguments().getInt("param_height", 0);
            isBackClose = getArguments().getBoolean("param_is_back_close", true);
        }

        rootView = (RelativeLayout) root.findViewById(R.id.tt_cj_pay_agreement_root_view);
        if (height > 0) {
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.height = height;
        }
        // Stays hidden until updateLoadingState reveals it.
        rootView.setVisibility(View.GONE);

        backView = root.findViewById(R.id.cj_pay_back_view);
        if (isBackClose) {
            backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close_noise_reduction);
        } else {
            backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_arrow_noise_reduction);
        }

        titleView = (TextView) root.findViewById(R.id.cj_pay_middle_title);
        titleView.setText(getResources().getString(R.string.cj_pay_read_agreement));

        agreementList = (ListView) root.findViewById(R.id.tt_cj_pay_agreement_list_view);
        // The adapter receives the same showNextButton flag that controls the button below.
        adapter = new AgreementListAdapter(hostActivity, showNextButton);
        adapter.agreementList = items;
        agreementList.setAdapter(adapter);
        nextButton = (GaltaNorCustomButton) root.findViewById(R.id.tt_cj_pay_agreement_next_btn);
        nextButton.setEnabled(true);
        if (showNextButton) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initActions(View root) {
        backView.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View v) {
                if (getActivity() != null) {
                    // Debounced; hands the press to the activity's back handling and does nothing
                    // once detached.
                    getActivity().onBackPressed();
                }
            }
        });

        nextButton.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View v) {
                // Only a CJPayAgreementActivity host is finished with RESULT_OK; any other host
                // ignores the tap.
                if (getActivity() != null && getActivity() instanceof CJPayAgreementActivity) {
                    ((CJPayAgreementActivity) getActivity()).setResult(Activity.RESULT_OK);
                    ((CJPayAgreementActivity) getActivity()).finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Reveals the root, sliding it in when showWithAnimation is true and otherwise showing it
        // with full-screen flags.
        updateLoadingState(showWithAnimation, true);
    }


    @Override
    public void initViews(View root, Bundle savedInstanceState) {}

    @Override
    public void updateLoadingState(boolean isPageLoadingShowing, boolean cancelLoadingEnabled) {
        if (getActivity() != null) {
            if (isPageLoadingShowing) {
                if (isBackClose) {
                    AnimationUtils2.slideVerticalFull(rootView, cancelLoadingEnabled, getActivity(), null);
                } else {
                    AnimationUtils2.slideHorizontal(rootView, cancelLoadingEnabled, getActivity(), null);

                }
            } else {
                if (cancelLoadingEnabled) {
                    CashierUtils.setFullScreenFlags(getActivity());
                    rootView.setVisibility(View.VISIBLE);
                } else {
                    rootView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, the root is shown at once without animation.
        if (!hidden) {
            updateLoadingState(false, true);
        }
    }

}
