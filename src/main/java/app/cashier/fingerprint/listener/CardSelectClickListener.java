/*
 * Handles a tap on one payment-method row of a PaymentMethodAdapter. For an existing method, it
 * marks that row as the only selected entry, passes the updated list and the chosen item to the
 * adapter's listener, then reports balance or bank-card clicks to CashierTracker. A tap on the
 * method the counter already holds as current only redraws the list. Add-card rows instead clear
 * the counter's loading state.
 */
package app.cashier.fingerprint.listener;

import android.text.TextUtils;
import android.view.View;

import app.counter.bean.PayChannel;
import cashier.counter.listener.CounterActions;
import app.cashier.params.CashierTracker;

/**
 * 卡片选中监听
 */
public class CardSelectClickListener implements View.OnClickListener {
    public final PaymentMethodAdapter adapter;
    public final PayChannel item;

    public CardSelectClickListener(PaymentMethodAdapter adapter, PayChannel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item == null) {
            return;
        }
        if (!"addspecificcard".equals(item.payType) && !"addnormalcard".equals(item.payType)) {
            PayChannel current = null;
            // The current method is read only in display mode 0 with a CounterActions context;
            // otherwise it stays null and every tap goes on to selection.
            if (adapter.context instanceof CounterActions && adapter.displayMode == 0) {
                current = ((CounterActions) adapter.context).getCurrentPayInfo();
            }
            // 点击的是当前已选中的支付方式时只刷新列表
            if (current != null && !TextUtils.isEmpty(current.payType) &&
                    (("quickpay".equals(current.payType) && current.cardNo.equals(item.cardNo)) ||
                            (!("quickpay".equals(current.payType)) && current.payType.equals(item.payType)))) {
                adapter.notifyDataSetChanged();
                return;
            }
            // Selection flags are updated first, so the listener receives the list already
            // reflecting the tap.
            payMethodSelect();
            if (adapter.listener != null) {
                adapter.listener.onPayMethodListUpdated(adapter.items);
                adapter.listener.onPayMethodSelected(item);
            }

            switch (item.payType) {
                case "balance":
                    CashierTracker.reportMethodPageClick("零钱");
                    break;
                case "quickpay":
                    CashierTracker.reportMethodPageClick("银行卡");
                    break;
            }
        } else {
            if (adapter.context != null && adapter.context instanceof CounterActions)
                ((CounterActions) adapter.context).setLoading(false);
            if (adapter.displayMode == 1) {
                CashierTracker.reportAddNewCard("收银台二级页底部");
                CashierTracker.reportMethodPageClick("添加银行卡");
            }
        }
    }

    private void payMethodSelect() {
        item.selected = true;
        for (PayChannel c : adapter.items) {
            // Both payType and cardNo must match, so of two quickpay cards only the tapped one
            // stays selected.
            if (c.payType.equals(item.payType) && c.cardNo.equals(item.cardNo)) {
                c.selected = true;
            } else
                c.selected = false;

        }
        adapter.notifyDataSetChanged();
    }
}
