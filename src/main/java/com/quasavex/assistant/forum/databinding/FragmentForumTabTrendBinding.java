/*
 * Binds a trend tab layout that is already inflated. bind casts the root to FrameLayout and finds
 * the loading, placeholder, swipe refresh and recycler views by id. The constructor stores them as
 * public final fields, and getRoot returns that same FrameLayout. There is no inflate method, so
 * the layout must exist first.
 */
package com.quasavex.assistant.forum.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout;
import com.quasavex.assistant.forum.adapter.ItemShowRecyclerView;
import com.quasavex.assistantphone.R;

public final class FragmentForumTabTrendBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootLayout;
  @NonNull
  public final Loading loadingForumTrendTab;
  @NonNull
  public final PlaceHolder placeholderForumTrendTab;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  @NonNull
  public final ItemShowRecyclerView rvContainer;

  public FragmentForumTabTrendBinding(@NonNull FrameLayout rootLayout, @NonNull Loading loadingForumTrendTab,
      @NonNull PlaceHolder placeholderForumTrendTab, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ItemShowRecyclerView rvContainer) {
    this.rootLayout = rootLayout;
    this.loadingForumTrendTab = loadingForumTrendTab;
    this.placeholderForumTrendTab = placeholderForumTrendTab;
    this.refreshLayout = refreshLayout;
    this.rvContainer = rvContainer;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentForumTabTrendBinding bind(@NonNull View rootView) {
    // If an id is missing from rootView's hierarchy, findViewById returns null and the field holds
    // null despite @NonNull. A found view whose class differs from the parameter type throws
    // ClassCastException here.
    return new FragmentForumTabTrendBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.loading_forum_trend_tab), rootView.findViewById(R.id.placeholder_forum_trend_tab),
        rootView.findViewById(R.id.refresh_layout), rootView.findViewById(R.id.rv_container));
  }
}
