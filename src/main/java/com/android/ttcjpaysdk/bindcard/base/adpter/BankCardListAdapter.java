package com.android.ttcjpaysdk.bindcard.base.adpter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.cashier.bindcard.listener.BankCardClickListener;
import app.pay.bindcard.model.BankCardItem;

/**
 * The one-key bank rows; a tapped row is handed to the list's listener, and rows take no taps while
 * one card's route runs (showLoading to hideLoading).
 */
public class BankCardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<BankCardItem> items = new ArrayList<>();
    public Object listener;
    public boolean isDisabled;
    public int loadingPosition = -1;

    public void showLoading(int position) {
        loadingPosition = position;
        isDisabled = true;
    }

    public void hideLoading() {
        loadingPosition = -1;
        isDisabled = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankCardItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.bankName);
        holder.itemView.setOnClickListener(new BankCardClickListener(this, position, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
