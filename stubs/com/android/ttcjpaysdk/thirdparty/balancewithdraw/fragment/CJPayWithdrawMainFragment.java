// Stand-in for the pay SDK's withdraw page: the balance page built with the withdraw view (card, amount, confirm), its amount
// holder on the pay keyboard and the withdraw callbacks.
package com.android.ttcjpaysdk.thirdparty.balancewithdraw.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.balance.banner.AmountInputListener;
import app.balance.banner.BalanceMainBasePage;
import app.balance.banner.EmptyPasteListener;
import app.cashier.style.AmountKeyboardManager;
import app.cashier.withdraw.WithdrawBalanceView;
import app.cashier.withdraw.WithdrawTipsHolder;
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.thirdparty.balance.fragment.GaltaNorBalanceMainFragment;
import com.quasavex.assistantphone.R;
import galtanor.balance.presenter.BalancePresenter;
import galtanor.core.pay.balance.page.logger.BalanceLogger;
import galtanor.withdraw.fragment.callback.WithdrawMainCallback;

public class CJPayWithdrawMainFragment extends GaltaNorBalanceMainFragment<BalancePresenter, BalanceLogger> {
    /** Whether the complete-your-info prompt was shown on this page already. */
    public boolean completeInfoShown;
    public GaltaNorCommonDialog completeInfoDialog;
    /** The withdraw view (same as getBalanceView). */
    public BalanceMainBasePage basePage;

    @Override
    public String getBizType() {
        return "withdraw";
    }

    @Override
    public void bindViews(View rootView) {
        View content = LayoutInflater.from(rootView.getContext()).inflate(R.layout.cj_pay_view_withdraw_content_layout, (ViewGroup) rootView, false);
        WithdrawBalanceView page = new WithdrawBalanceView(content, rootView, new WithdrawMainCallback(this));
        WithdrawTipsHolder holder = new WithdrawTipsHolder(content, new AmountKeyboardManager(page.amountKeyboardView));
        holder.amountInput.setOnInputChangedListener(new AmountInputListener(page));
        holder.amountInput.setOnPasteListener(EmptyPasteListener.INSTANCE);
        page.presenter = holder;
        page.titleView.setText(page.getTitleText());
        page.rightTextView.setText(page.getRecordListTitle());
        setBalanceView(page);
        basePage = page;
    }

    @Override
    public void initActions(View rootView) {
    }

    @Override
    public void handleCardListCode(int showType) {
    }

    @Override
    public void releaseResources() {
        basePage = null;
    }
}
