/*
 * Shows a single-choice list of identity types in a RecyclerView, where each row pairs a
 * GaltaNorIdType with a selected flag held in idPairs. Binding sets each row's description and
 * shows the check icon only on the selected row. A tap rewrites every pair so only the tapped one
 * is true and redraws the list. It then hands the chosen type to selectListener if one is set, and
 * 80 ms later sends the type's label to the handler given in the constructor. Callers fill idPairs
 * themselves, and the adapter reads it on every bind.
 */
package com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox;
import com.quasavex.assistantphone.R;

import app.cashier.model.GaltaNorIdType;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份种类选择部分的适配器
 */
public class GaltaNorIdSelectorAdapter extends RecyclerView.Adapter {

    /**
     * One entry per row, in display order, with the Boolean as the row's selected state; a tap
     * replaces whole pairs because android.util.Pair fields are final.
     */
    public List<Pair<GaltaNorIdType,Boolean>> idPairs = new ArrayList<>();

    public IdSelectListener selectListener;

    public class GaltaNorIdSelectorViewHolder extends RecyclerView.ViewHolder {

        public GaltaNorIdSelectorViewHolder(@NonNull View itemView) {
            super(itemView);
            descText = itemView.findViewById(R.id.cj_pay_id_desc);
            selectedIcon = itemView.findViewById(R.id.cj_pay_id_selected_icon);
        }

        public TextView descText;

        public GaltaNorCircleCheckBox selectedIcon;
    }

    public Context context;
    /**
     * Receives the selected label after each tap; onClick uses it without a null check, so it must
     * be set before rows can be tapped.
     */
    public Handler handler;

    public GaltaNorIdSelectorAdapter(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        return idPairs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GaltaNorIdSelectorViewHolder) {
            GaltaNorIdSelectorViewHolder viewHolder = (GaltaNorIdSelectorViewHolder)holder;
            GaltaNorIdType data = idPairs.get(position).first;
            boolean isSelected = idPairs.get(position).second;
            //描述
            viewHolder.descText.setText(GaltaNorIdType.getIdDesc(viewHolder.itemView.getContext(),data));
            //选中态
            viewHolder.selectedIcon.setChecked(true);
            if (isSelected) {
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedIcon.setVisibility(View.GONE);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 单选: 只有点击的一项为选中
                    for (int i = 0; i < getItemCount(); i++) {
                        if (i == position) {
                            idPairs.set(i, new Pair(idPairs.get(i).first, true));
                        } else {
                            idPairs.set(i, new Pair(idPairs.get(i).first, false));
                        }
                    }
                    // A full refresh is used because other rows' icons change too, not just the
                    // tapped row's.
                    notifyDataSetChanged();
                    // 将选中数据回传
                    if (selectListener != null) {
                        selectListener.onIdSelected(idPairs.get(position).first);
                    }
                    //延迟通知handler选中项的label
                    Message message = handler.obtainMessage(42, idPairs.get(position).first.label);
                    handler.sendMessageDelayed(message, 80);
                }

            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false so the RecyclerView attaches them itself, and
        // every row uses this layout whatever viewType is.
        return new GaltaNorIdSelectorViewHolder(LayoutInflater.from(context).inflate(R.layout.cj_pay_item_selectable_id,parent,false));
    }

    //选中回调
    public interface IdSelectListener {
        public void onIdSelected(GaltaNorIdType data);
    }
}
