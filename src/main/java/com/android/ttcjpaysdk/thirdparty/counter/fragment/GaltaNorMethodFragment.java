package com.android.ttcjpaysdk.thirdparty.counter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity;

import java.util.ArrayList;
import java.util.List;

import app.cashier.fingerprint.listener.PaymentMethodAdapter;
import app.counter.bean.PayChannel;
import cashdesk.sdk.model.BankCardInfo;
import cashdesk.sdk.model.CheckoutData;
import cashier.counter.listener.CounterActions;

/**
 * 收银台二级页：the counter's pay methods (the balance and the bound cards); picking one makes it the
 * counter's channel and goes back to the confirm page.
 */
public class GaltaNorMethodFragment extends Fragment implements PaymentMethodAdapter.PaymentMethodListener {
    public CounterActions counterActions;
    /** Which methods are listed ("balanceAndBankCard"). */
    public String showType = "";
    /** A tip over the list (why the last method could not pay). */
    public boolean showTips;
    public String tipsMsg = "";
    public PaymentMethodAdapter adapter;
    public TextView tipsView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        tipsView = new TextView(inflater.getContext());
        tipsView.setText(tipsMsg);
        tipsView.setVisibility(showTips && !TextUtils.isEmpty(tipsMsg) ? View.VISIBLE : View.GONE);
        root.addView(tipsView);
        ListView list = new ListView(inflater.getContext());
        adapter = new PaymentMethodAdapter(getActivity(), 1);
        adapter.listener = this;
        adapter.items = buildChannels();
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /** The balance (when the order offers it) and every bound card, the counter's channel checked. */
    public final List<PayChannel> buildChannels() {
        List<PayChannel> channels = new ArrayList<>();
        CheckoutData data = CJPayCheckoutCounterActivity.checkoutData;
        if (data == null) {
            return channels;
        }
        PayChannel current = counterActions == null ? null : counterActions.getCurrentPayInfo();
        if (data.paytype_info.pay_channels.contains("balance")) {
            PayChannel balance = channel("balance", "", data.paytype_info.balance.title, data.paytype_info.balance.icon_url, data.paytype_info.balance.status, data.paytype_info.balance.msg);
            balance.checked = current != null && "balance".equals(current.payType);
            channels.add(balance);
        }
        for (BankCardInfo card : data.paytype_info.quick_pay.cards) {
            PayChannel channel = channel("quickpay", card.bank_card_id, card.bank_name + card.card_no_mask, card.icon_url, card.status, card.msg);
            channel.cardNo = card.card_no;
            channel.cardInfo = card;
            channel.checked = current != null && card.bank_card_id.equals(current.bankCardId);
            channels.add(channel);
        }
        return channels;
    }

    private static PayChannel channel(String payType, String bankCardId, String title, String iconUrl, String status, String msg) {
        PayChannel channel = new PayChannel();
        channel.payType = payType;
        channel.payTypeCode = payType;
        channel.channelType = payType;
        channel.bankCardId = bankCardId;
        channel.title = title;
        channel.name = title;
        channel.iconUrl = iconUrl;
        channel.status = status;
        channel.subTitle = msg;
        return channel;
    }

    @Override
    public void onPayMethodListUpdated(List<PayChannel> items) {
        for (PayChannel item : items) {
            item.checked = item.selected;
        }
    }

    @Override
    public void onPayMethodSelected(PayChannel item) {
        if (counterActions == null) {
            return;
        }
        counterActions.setPayType("quickpay".equals(item.payType) ? item.bankCardId : item.payType);
        counterActions.showPage(CJPayCheckoutCounterActivity.FRAGMENT_METHOD, CJPayCheckoutCounterActivity.FRAGMENT_CONFIRM, true);
    }
}
