// Stand-in for the pay SDK's bank card list adapter: one row per card (bank, card type, last digits), a tap reports the card and opens its detail page.
package com.android.ttcjpaysdk.thirdparty.front.mybankcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.router.RouteBuilder;
import app.router.Router;
import cashdesk.sdk.model.BankCardInfo;
import com.quasavex.assistantphone.R;

import java.util.ArrayList;
import java.util.List;

public class CJPayBankCardRVAdapter extends RecyclerView.Adapter<CJPayBankCardRVAdapter.CardHolder> {
    public interface OnCardClickListener {
        void onCardClick(BankCardInfo card);
    }

    private final Context context;
    private final List<BankCardInfo> cards = new ArrayList<>();
    public String pageType = "";
    public OnCardClickListener itemClickListener;

    public CJPayBankCardRVAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BankCardInfo> data) {
        cards.clear();
        if (data != null) {
            cards.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.cj_pay_item_bank_card_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        BankCardInfo card = cards.get(position);
        holder.bankName.setText(card.bank_name);
        String mask = card.card_no_mask == null ? "" : card.card_no_mask;
        String tail = mask.length() > 4 ? mask.substring(mask.length() - 4) : mask;
        holder.cardInfo.setText(card.card_type_name + " " + tail);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onCardClick(card);
            }
            RouteBuilder route = Router.getInstance().build("/mybankcard/GaltaNorBankCardDetailActivity");
            route.extras.putSerializable("card", card);
            route.navigation(context);
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView bankName;
        final TextView cardInfo;

        CardHolder(View view) {
            super(view);
            bankName = view.findViewById(R.id.cj_pay_bank_card_name);
            cardInfo = view.findViewById(R.id.cj_pay_bank_card_info);
        }
    }
}
