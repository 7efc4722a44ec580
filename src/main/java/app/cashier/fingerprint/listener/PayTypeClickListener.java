/*
 * Handles a tap on a pay-type row by asking the counter screen, when the adapter's context is a
 * CounterActions, to show the balance-and-bank-card message and open page (-1, 1, true). For
 * balance and quickpay rows this needs the adapter to be clickable. For addcard rows it needs
 * checkout data with at least one discount bank, and otherwise only clears loading. Other pay
 * types do nothing.
 */
package app.cashier.fingerprint.listener;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity;

import app.counter.bean.PayChannel;
import cashier.counter.listener.CounterActions;

/**
 * 支付类型监听类
 */
public class PayTypeClickListener implements View.OnClickListener {
    public final PaymentMethodAdapter adapter;
    public final PayChannel item;

    public PayTypeClickListener(PaymentMethodAdapter adapter, PayChannel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (item.payType) {
            case "balance":
            case "quickpay":
                if (adapter.context != null && adapter.context instanceof CounterActions && adapter.clickable) {
                    ((CounterActions) adapter.context).showMessage("balanceAndBankCard");
                    ((CounterActions) adapter.context).showPage(-1, 1, true);
                }
                break;
            case "addcard":
                // The clickable flag is not checked for addcard.
                if (adapter.context != null && adapter.context instanceof CounterActions) {
                    if (CJPayCheckoutCounterActivity.checkoutData != null && CJPayCheckoutCounterActivity.checkoutData.paytype_info.quick_pay.discount_banks.size() > 0) {
                        ((CounterActions) adapter.context).showMessage("balanceAndBankCard");
                        ((CounterActions) adapter.context).showPage(-1, 1, true);
                    }else{
                        ((CounterActions) adapter.context).setLoading(false);
                    }
                }
                break;
        }
    }
}
