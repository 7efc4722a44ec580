package com.quasavex.assistantphone.widget.pullrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quasavex.assistantphone.widget.pullrecyclerview.layoutmanager.ILayoutManager;

/**
 * List with pull-to-refresh and load-more: a pull or {@link #postRefreshing()} asks the listener for the first page,
 * scrolling to the last row asks it for the next one while load-more is on; with load-more off a "done" tip shows
 * under the rows.
 */
public class PullRecyclerView extends SwipeRefreshLayout {
    private final RecyclerView recyclerView;
    private final TextView loadDoneTip;
    private ILayoutManager layoutManager;
    private OnRecyclerRefreshListener listener;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private boolean tipEnabled;

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        recyclerView = new RecyclerView(context);
        content.addView(recyclerView, new LinearLayout.LayoutParams(-1, 0, 1f));
        loadDoneTip = new TextView(context);
        loadDoneTip.setVisibility(View.GONE);
        content.addView(loadDoneTip, new LinearLayout.LayoutParams(-1, -2));
        addView(content, new LayoutParams(-1, -1));
        setOnRefreshListener(() -> {
            if (listener != null) {
                listener.onPullRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                RecyclerView.Adapter<?> adapter = view.getAdapter();
                if (loadMoreEnabled && !loadingMore && !isRefreshing() && listener != null && adapter != null
                        && layoutManager.isScrollToFooter(adapter.getItemCount())) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    @Override
    public boolean canChildScrollUp() {
        return recyclerView.canScrollVertically(-1);
    }

    public void setLayoutManager(ILayoutManager manager) {
        layoutManager = manager;
        recyclerView.setLayoutManager(manager.getLayoutManager());
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        recyclerView.setAdapter(adapter);
        layoutManager.setRecyclerAdapter(adapter);
    }

    public void setOnRecyclerRefreshListener(OnRecyclerRefreshListener listener) {
        this.listener = listener;
    }

    public void enableLoadDoneTip(boolean enable, int tipResId) {
        tipEnabled = enable;
        loadDoneTip.setText(tipResId);
    }

    public void showLoadDoneTip(boolean show) {
        loadDoneTip.setVisibility(show && tipEnabled ? View.VISIBLE : View.GONE);
    }

    public void enableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        showLoadDoneTip(!enable && adapter != null && adapter.getItemCount() > 0);
    }

    public void postRefreshing() {
        post(() -> {
            setRefreshing(true);
            if (listener != null) {
                listener.onPullRefresh();
            }
        });
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    public interface OnRecyclerRefreshListener {
        void onPullRefresh();

        void onLoadMore();
    }
}
