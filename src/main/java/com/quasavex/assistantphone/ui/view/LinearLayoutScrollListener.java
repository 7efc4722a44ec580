package com.quasavex.assistantphone.ui.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Tells a chat list, after each scroll, whether its last item is in full view. */
public abstract class LinearLayoutScrollListener extends RecyclerView.OnScrollListener {

    private final BaseQuickAdapter adapter;
    private final LinearLayoutManager layoutManager;

    public LinearLayoutScrollListener(BaseQuickAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        onScrollBottom(layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1);
    }

    public abstract void onScrollBottom(boolean IsInBottom);
}
