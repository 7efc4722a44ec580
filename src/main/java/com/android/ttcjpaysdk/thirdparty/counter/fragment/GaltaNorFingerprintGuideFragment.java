package com.android.ttcjpaysdk.thirdparty.counter.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService;
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseFragment;
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity;
import com.quasavex.assistantphone.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.cashier.callback.view.FingerprintGuideViewHolder;
import app.cashier.callback.view.FingerprintOpenGuideViewHolder;
import app.cashier.callback.view.GuideTitleViewHolder;
import app.cashier.fingerprint.listener.FingerprintGuideBackRunnable;
import app.cashier.fingerprint.listener.FingerprintGuideListener;
import app.cashier.fingerprint.listener.FingerprintGuideAuthCallback;
import app.cashier.fingerprint.listener.FingerprintGuideSkipListener;
import app.cashier.model.GuideSubItem;
import app.counter.bean.CashierCompleteInfo;
import app.counter.view.FingerprintGuideBuilder;
import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;

/**
 * 结果页指纹支付引导：after a paid trade the result page offers to turn on fingerprint pay, as the pay answer's guide says.
 */
public class GaltaNorFingerprintGuideFragment extends CJPayBaseFragment {
    /** The guide's texts, from the result guide or the bio open guide (FingerprintGuideBuilder). */
    public interface GuideInfoProvider {
        String getBioType();

        String getGuideDesc();

        ArrayList<GuideSubItem> getSubGuideDesc();

        Boolean isShowGuide();

        String getHeaderDesc();

        String getAfterOpenDesc();

        String getCancelBtnLocation();

        String getCancelBtnDesc();

        String getConfirmBtnDesc();

        String getSubTitleIcon();

        String getSubTitle();

        String getSubTitleColor();

        String getVoucherAmount();

        boolean getIsButtonFlick();

        String getTitle();

        String getPicUrl();
    }

    public CashierCompleteInfo completeInfo;
    public GuideInfoProvider guideConfig;
    public String tradeNo = "";
    public GuideTitleViewHolder viewHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        completeInfo = GaltaNorCompleteFragment.completeInfo;
        if (completeInfo != null) {
            guideConfig = new FingerprintGuideBuilder(completeInfo).getGuideCallback();
            tradeNo = completeInfo.trade_info.trade_no;
        }
    }

    /** The bio open guide (it says whether to show) has its own page with the guide's tips. */
    private boolean isOpenGuide() {
        return guideConfig != null && guideConfig.isShowGuide() != null;
    }

    @Override
    public int getContentViewLayoutId() {
        return isOpenGuide() ? R.layout.cj_pay_fragment_fingerprint_open_guide_layout : R.layout.cj_pay_fragment_fingerprint_guide_layout;
    }

    @Override
    public void bindViews(View rootView) {
        if (isOpenGuide()) {
            FingerprintOpenGuideViewHolder holder = new FingerprintOpenGuideViewHolder(rootView, guideConfig);
            holder.setListener(new FingerprintGuideSkipListener(holder, this));
            viewHolder = holder;
        } else {
            FingerprintGuideViewHolder holder = new FingerprintGuideViewHolder(rootView, guideConfig);
            holder.setListener(new FingerprintGuideListener(holder, this));
            viewHolder = holder;
        }
        viewHolder.bindListeners();
    }

    @Override
    public void initActions(View rootView) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_fingerprint_guide_imp", buildReportParams());
    }

    /** The trade and the guide's picture, sent with each of the guide's events. */
    public JSONObject buildReportParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("trade_no", tradeNo);
            params.put("pic_url", guideConfig == null || guideConfig.getPicUrl() == null ? "" : guideConfig.getPicUrl());
        } catch (JSONException e) {
        }
        return params;
    }

    private static void report(GaltaNorFingerprintGuideFragment fragment, String event, String key, String value) {
        JSONObject params = fragment.buildReportParams();
        try {
            params.put(key, value);
        } catch (JSONException e) {
        }
        GaltaNorCallBackCenter.getInstance().onEvent(event, params);
    }

    public static void reportGuideClick(GaltaNorFingerprintGuideFragment fragment, String buttonName, String picUrl) {
        report(fragment, "wallet_cashier_fingerprint_guide_click", "button_name", buttonName);
    }

    public static void logAuthResult(GaltaNorFingerprintGuideFragment fragment, String result) {
        report(fragment, "wallet_cashier_fingerprint_auth_result", "result", result);
    }

    public static void logEnableResult(GaltaNorFingerprintGuideFragment fragment, String result) {
        report(fragment, "wallet_cashier_fingerprint_enable_result", "result", result);
    }

    /** Leaves the guide after the given delay. */
    public static void closeDelayed(GaltaNorFingerprintGuideFragment fragment, long delayMs) {
        if (fragment.viewHolder != null) {
            fragment.viewHolder.view.postDelayed(new FingerprintGuideBackRunnable(fragment), delayMs);
        }
    }

    /** Scans a finger through the fingerprint service; its events go to FingerprintGuideAuthCallback. */
    public static void openFingerprint(GaltaNorFingerprintGuideFragment fragment) {
        ICJPayFingerprintService service = GaltaNorServiceManager.getInstance().getIService(ICJPayFingerprintService.class);
        if (service == null) {
            return;
        }
        fragment.viewHolder.setProgressVisible(true);
        service.showFingerprintGuide(fragment.getActivity(), "", R.style.CJ_Pay_Dialog_With_Layer, true, false,
                CJPayCheckoutCounterActivity.checkoutData.process_info.toJson(), CJPayCheckoutCounterActivity.checkoutData.user_info.uid,
                HostInfo.toJson(CJPayCheckoutCounterActivity.hostInfo), fragment.tradeNo, new FingerprintGuideAuthCallback(fragment));
    }
}
