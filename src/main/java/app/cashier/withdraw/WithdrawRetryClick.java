/*
 * A debounced click that passes its captured balance result to the amount holder's listener
 * through onShowBalance, just as WithdrawDetailClick does. A null listener makes the click do
 * nothing.
 */
package app.cashier.withdraw;

import android.view.View;

import app.anim.ClickDebouncer;
import galtanor.balance.model.BalanceQueryResult;

public class WithdrawRetryClick extends ClickDebouncer {
    public final WithdrawResultAmountHolder holder;

    public final BalanceQueryResult balanceResult;

    public WithdrawRetryClick(WithdrawResultAmountHolder holder, BalanceQueryResult balanceResult) {
        this.holder = holder;
        this.balanceResult = balanceResult;
    }

    public void doClick(View v) {
        if (this.holder.actionListener != null) {
            this.holder.actionListener.onShowBalance(this.balanceResult);
        }
    }
}
