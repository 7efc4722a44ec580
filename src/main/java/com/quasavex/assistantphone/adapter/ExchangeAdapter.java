/*
 * Lists game names given as plain strings, one per row, in the row's game-name text view.
 */
package com.quasavex.assistantphone.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;

import java.util.List;

public class ExchangeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ExchangeAdapter(@Nullable List<String> data) {
        super(R.layout.item_exchange_game, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_game_name, item);
    }
}
