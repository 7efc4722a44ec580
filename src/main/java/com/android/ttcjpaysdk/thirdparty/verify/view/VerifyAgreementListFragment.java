/*
 * Shows a list of agreements in a verification panel with a back button. bindViews hides and sizes
 * the root, attaches an AgreementListAdapter, and fills it from the agreements of the processor
 * behind dataSource. initData and onHiddenChanged later make the panel visible. dataSource must be
 * set before the view is bound, and it must be a SmsVerifyProcessor.AgreementListCallback, because
 * bindViews casts it.
 */
package com.android.ttcjpaysdk.thirdparty.verify.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton;
import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyBaseFragment;
import com.quasavex.assistantphone.R;

import app.anim.AnimationUtils2;
import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;
import app.cashier.style.SmsCodeHelper;
import app.cardsign.SmsVerifyProcessor;
import app.verify.view.AgreementListAdapter;

import java.util.List;

public class VerifyAgreementListFragment extends VerifyBaseFragment {
    public ImageView backView;
    public TextView titleView;
    public ListView listView;
    public AgreementListAdapter adapter;
    public RelativeLayout rootView;
    public VerifySmsFragment.SmsHelpListener smsHelpListener;
    public GaltaNorCustomButton nextButton;
    public AgreementDataHolder dataHolder;
    /**
     * Cast to SmsVerifyProcessor.AgreementListCallback in bindViews. When null, the list keeps the
     * adapter's initial items.
     */
    public AgreementDataSource dataSource;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.cj_pay_fragment_verify_agreement_list_layout;
    }

    @Override
    public int getPanelHeight() {
        return (int) SmsCodeHelper.getHeightDp(true);
    }

    @Override
    public void bindViews(View view) {
        rootView = view.findViewById(R.id.cj_pay_agreement_list_root_view);
        // Hidden here and revealed by initData through setPageVisible.
        rootView.setVisibility(View.GONE);
        ViewGroup.LayoutParams rootViewLP = rootView.getLayoutParams();
        rootViewLP.height = ToastUtils2.dipToPx(getActivity(), SmsCodeHelper.getHeightDp(true));
        backView = view.findViewById(R.id.cj_pay_back_view);
        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_arrow_noise_reduction);
        titleView = view.findViewById(R.id.cj_pay_middle_title);
        titleView.setText(getResources().getString(R.string.cj_pay_read_agreement));
        listView = view.findViewById(R.id.cj_pay_agreement_list_view);
        adapter = new AgreementListAdapter(hostActivity, false);
        listView.setAdapter(adapter);
        // The adapter asks for dataSource through this listener at call time, so it sees the
        // field's current value rather than a copy taken at bind time.
        adapter.listener = new AgreementListAdapter.AgreementItemListener() {
            @Override
            public AgreementDataSource getDataSource() {
                return dataSource;
            }
        };
        if (dataSource != null) {
            List agreementList = ((SmsVerifyProcessor.AgreementListCallback) dataSource).processor.agreements;
            // Items are replaced only for a non-empty list. A null or empty list leaves the
            // adapter as it was.
            if (agreementList != null && agreementList.size() != 0) {
                adapter.agreements.clear();
                adapter.agreements.addAll(agreementList);
                adapter.notifyDataSetChanged();
            }
        }
        nextButton = view.findViewById(R.id.cj_pay_agreement_list_next_btn);
        nextButton.setEnabled(true);
        nextButton.setVisibility(View.GONE);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initActions(View view) {
        // 返回键监听
        backView.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View view) {
                // A back press is ignored while isLoading is set. The help listener is cast to
                // SmsVerifyProcessor.HelpListenerImpl before onBack is called.
                if (getActivity() != null && !isLoading) {
                    getActivity().onBackPressed();
                    if (smsHelpListener != null) {
                        ((SmsVerifyProcessor.HelpListenerImpl) smsHelpListener).onBack();
                    }
                }
            }
        });
        nextButton.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View view) {
            }
        });
    }

    @Override
    public void initData() {
        // Makes the root visible through the portrait branch, with no animation.
        setPageVisible(false, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setPageVisible(false, true);
        }
    }

    @Override
    public void setPageVisible(boolean isLandscape, boolean animIn) {
        if (getActivity() == null) {
            return;
        }
        // In landscape the slide is posted until after layout, and the activity is checked again
        // inside the runnable. In portrait only the visibility changes.
        if (isLandscape) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        AnimationUtils2.slideVerticalFull(rootView, animIn, getActivity(),
                                null);
                    }
                }
            });
        } else {
            if (animIn) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * An interface with no methods. bindViews expects the object to be a
     * SmsVerifyProcessor.AgreementListCallback.
     */
    public interface AgreementDataSource {
    }
    public interface AgreementDataHolder{
    }
}
