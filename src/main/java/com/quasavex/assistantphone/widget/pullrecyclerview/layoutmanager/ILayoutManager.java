/*
 * Contract for a wrapper around a RecyclerView layout manager: it hands back the manager, takes
 * the adapter, reports the first and last visible positions and says whether scrolling has reached
 * the footer.
 */
package com.quasavex.assistantphone.widget.pullrecyclerview.layoutmanager;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistantphone.widget.pullrecyclerview.BaseRecyclerAdapter;

public interface ILayoutManager {
    RecyclerView.LayoutManager getLayoutManager();

    void setRecyclerAdapter(BaseRecyclerAdapter baseRecyclerAdapter);

    int getFirstVisibleItemPosition();

    int getLastVisibleItemPosition();

    /**
     * 支持滚动上拉加载需要重写该方法
     *
     * @param total 加载总数
     */
    boolean isScrollToFooter(int total);
}
