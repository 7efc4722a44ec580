package com.android.ttcjpaysdk.thirdparty.counter.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.ttcjpaysdk.base.service.ICJPayCounterService;
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseFragment;
import com.quasavex.assistantphone.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.cashier.callback.view.PayViewHolder;
import app.cashier.callback.view.PaymentCompleteView;
import app.cashier.guide.presenter.CompletePresenter;
import app.counter.api.CounterCallback;
import app.counter.bean.CashierCompleteInfo;
import app.tracking.GaltaNorCallBackCenter;
import d.a.a.b.r.presenter.ContextView;

/**
 * 收银台结果页：the counter's result page, drawn by PaymentCompleteView from the finished trade.
 */
public class GaltaNorCompleteFragment extends CJPayBaseFragment implements ContextView {
    /** The finished trade the result page shows; set before the page is shown. */
    public static CashierCompleteInfo completeInfo;

    /** 1 success, 2 processing, 3 timeout, 4 failed, 5 network timeout. */
    public int status = 2;
    public PaymentCompleteView viewHolder;
    /** The counter's callback, which leads to the host's completion callback. */
    public CounterCallback counterCallback;
    /** Made on the first fast-pay open. */
    public CompletePresenter presenter;
    /** Opens the guides the counter offers after a paid trade. */
    public ICJPayCounterService.ICJPayCompleteCallBack completeCallBack;
    /** The order as the host handed it and its pay info, and what the verify flow handed back. */
    public String resultInfo = "";
    public String payInfo = "";
    public java.util.HashMap<String, String> extraParams = new java.util.HashMap<>();

    /** What the result page reports: its back button and its status button (with the button's text). */
    public interface ResultActionListener extends PayViewHolder.PayViewCallback {
        void onBackClick();

        void onButtonClick(String text);
    }

    /** The result page's actions as the holders with a fast-pay guide report them; they go on to the page's listener. */
    public static class ActionCallback implements PayViewHolder.PayViewCallback {
        public final GaltaNorCompleteFragment fragment;

        public ActionCallback(GaltaNorCompleteFragment fragment) {
            this.fragment = fragment;
        }

        public void onCloseClick() {
            ((ResultActionListener) fragment.fragmentListener).onBackClick();
        }

        public void onButtonClick(String text) {
            ((ResultActionListener) fragment.fragmentListener).onButtonClick(text);
        }
    }

    /** Reports a click on the result page's buttons by the button's name. */
    public static void reportButtonClick(GaltaNorCompleteFragment fragment, String buttonName) {
        try {
            JSONObject params = new JSONObject();
            params.put("button_name", buttonName);
            params.put("status", fragment.status);
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_result_page_click", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.cj_pay_fragment_complete_layout;
    }

    @Override
    public void bindViews(View rootView) {
        viewHolder = new PaymentCompleteView(rootView, R.layout.cj_pay_view_payment_complete_layout);
        viewHolder.listener = (ResultActionListener) fragmentListener;
        viewHolder.onBind();
    }

    @Override
    public void initActions(View rootView) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        viewHolder.showResult(status, false, true, completeInfo);
        if (status == 1 && completeCallBack != null && completeInfo != null) {
            rootView.post(this::showGuide);
        }
    }

    /** Offers the guide the pay answer asks for, over the result page. */
    private void showGuide() {
        if ("bio_guide".equals(completeInfo.result_guide_info.guide_type) || completeInfo.bio_open_guide.show_guide) {
            completeCallBack.showFingerprintGuide();
        } else if ("nopwd_guide".equals(completeInfo.result_guide_info.guide_type)) {
            completeCallBack.showPasswordFreeGuide();
        }
    }
}
