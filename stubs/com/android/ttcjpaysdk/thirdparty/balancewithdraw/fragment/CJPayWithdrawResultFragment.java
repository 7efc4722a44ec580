// Stand-in for the pay SDK's withdraw result page: the balance result page built with the withdraw result view (amount row),
// its callbacks and the trade the withdraw flow left in the balance cache.
package com.android.ttcjpaysdk.thirdparty.balancewithdraw.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.balance.banner.NetworkErrorRetryListener;
import app.balance.banner.ResultBackClickHandler;
import app.cashier.withdraw.WithdrawDetailClick;
import app.cashier.withdraw.WithdrawResultAmountHolder;
import app.cashier.withdraw.WithdrawViewBase;
import app.promotion.banner.AmountFormatter;
import com.android.ttcjpaysdk.thirdparty.balance.fragment.GaltaNorBalanceResultFragment;
import com.quasavex.assistantphone.R;
import galtanor.balance.model.BalanceQueryResult;
import galtanor.balance.presenter.BalancePresenter;
import galtanor.withdraw.fragment.callback.WithdrawResultCallback;
import galtanor.withdraw.presenter.WithdrawResultPresenter;

public class CJPayWithdrawResultFragment extends GaltaNorBalanceResultFragment<BalancePresenter, WithdrawResultPresenter> {
    /** When the page was opened, for the residence time event. */
    public long enterTime = System.currentTimeMillis();
    public WithdrawViewBase page;

    @Override
    public String getPageType() {
        return "withdraw";
    }

    @Override
    public void bindViews(View rootView) {
        View content = LayoutInflater.from(rootView.getContext()).inflate(R.layout.cj_pay_view_withdraw_result_content_layout, (ViewGroup) rootView, false);
        page = new WithdrawViewBase(content, rootView, new WithdrawResultCallback(this));
        page.setController(new WithdrawResultAmountHolder(content, page.callback));
        page.backButton.setOnClickListener(v -> new ResultBackClickHandler(page).invoke(page.backButton));
        page.networkErrorView.refreshListener = new NetworkErrorRetryListener(page);
        setLoadingView(page);
    }

    @Override
    public void initActions(View rootView) {
    }

    /** The amount and the trade's state; a failed trade shows its reason link. */
    @Override
    public void renderResult(BalanceQueryResult result) {
        WithdrawResultAmountHolder amount = page.getController();
        long fen = result.trade_info.trade_amount;
        amount.valueText.setText(String.format(java.util.Locale.US, "%d.%02d", fen / 100, fen % 100));
        String status = AmountFormatter.Companion.statusText(result.trade_info.trade_status);
        amount.titleText.setText(status);
        boolean failed = "FAIL".equals(result.trade_info.trade_status);
        amount.failedText.setVisibility(failed ? View.VISIBLE : View.GONE);
        amount.seeMoreFailedText.setVisibility(failed ? View.VISIBLE : View.GONE);
        amount.seeMoreFailedText.setOnClickListener(new WithdrawDetailClick(amount, result));
    }
}
