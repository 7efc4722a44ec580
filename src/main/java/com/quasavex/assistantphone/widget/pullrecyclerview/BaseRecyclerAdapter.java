package com.quasavex.assistantphone.widget.pullrecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Adapter base of the pull-refresh lists: one row layout, bound item by item from {@link #items}. */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final Context mContext;
    public final int layoutResId;
    /** The list handed in, kept by reference so its owner's changes show after a notify. */
    public List items;
    /** Cleared by a list when its server has no further page. */
    public boolean hasMore = true;

    public BaseRecyclerAdapter(Context context, int layoutResId, List items) {
        this.mContext = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    public abstract void convert(BaseViewHolder holder, Object item);

    public void convertAt(BaseViewHolder holder, Object item, int position) {
        convert(holder, item);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convertAt(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
