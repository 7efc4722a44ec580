/*
 * A debounced click that passes the captured balance query result to the amount holder's action
 * listener through onShowBalance. When no listener is set, the click does nothing.
 */
package app.cashier.withdraw;

import android.view.View;

import app.anim.ClickDebouncer;
import galtanor.balance.model.BalanceQueryResult;

public class WithdrawDetailClick extends ClickDebouncer {
    public final WithdrawResultAmountHolder holder;
    public final BalanceQueryResult balanceResult;

    public WithdrawDetailClick(WithdrawResultAmountHolder holder, BalanceQueryResult balanceResult) {
        this.holder = holder;
        this.balanceResult = balanceResult;
    }

    public void doClick(View v) {
        if (holder.actionListener != null) {
            holder.actionListener.onShowBalance(balanceResult);
        }
    }
}
