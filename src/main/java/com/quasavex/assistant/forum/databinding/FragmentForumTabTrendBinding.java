package com.quasavex.assistant.forum.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout;
import com.quasavex.assistant.forum.adapter.ItemShowRecyclerView;

/**
 * Trend tab views, built with the same set of view types as the home tab binding.
 */
public final class FragmentForumTabTrendBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootLayout;
  @NonNull
  public final Loading loading;
  @NonNull
  public final PlaceHolder placeHolder;
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;
  @NonNull
  public final ItemShowRecyclerView recyclerView;

  public FragmentForumTabTrendBinding(@NonNull FrameLayout rootLayout, @NonNull Loading loading,
      @NonNull PlaceHolder placeHolder, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ItemShowRecyclerView recyclerView) {
    // Each argument is stored in its own field, so the constructor argument order must match the
    // declared parameter order.
    this.rootLayout = rootLayout;
    this.loading = loading;
    this.placeHolder = placeHolder;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
  public View getRoot() {
    // The frame passed first is the root view.
    return rootLayout;
  }
}
