package com.quasavex.assistantphone.widget.pullrecyclerview.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistantphone.widget.pullrecyclerview.BaseRecyclerAdapter;

/** Vertical list layout of the pull-refresh lists; the footer is reached when the last row shows. */
public class XLinearLayoutManager extends LinearLayoutManager implements ILayoutManager {
    private BaseRecyclerAdapter adapter;

    public XLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }

    @Override
    public void setRecyclerAdapter(BaseRecyclerAdapter baseRecyclerAdapter) {
        adapter = baseRecyclerAdapter;
    }

    @Override
    public int getFirstVisibleItemPosition() {
        return findFirstVisibleItemPosition();
    }

    @Override
    public int getLastVisibleItemPosition() {
        return findLastVisibleItemPosition();
    }

    @Override
    public boolean isScrollToFooter(int total) {
        return total > 0 && getLastVisibleItemPosition() >= total - 1;
    }
}
