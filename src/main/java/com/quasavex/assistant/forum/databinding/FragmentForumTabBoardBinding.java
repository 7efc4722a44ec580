package com.quasavex.assistant.forum.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout;
import com.quasavex.assistant.forum.adapter.ItemShowRecyclerView;

/**
 * Board tab views: a title, a content area, loading and placeholder states, a refresh container
 * and two item lists.
 */
public final class FragmentForumTabBoardBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootLayout;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final Loading loading;
  @NonNull
  public final PlaceHolder placeHolder;
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;
  @NonNull
  public final ItemShowRecyclerView recyclerView;
  @NonNull
  public final ItemShowRecyclerView secondRecyclerView;

  /**
   * Two LinearLayout parameters arrive in sequence. The first (layout) is dropped and only the
   * second is stored as contentLayout, so swapping the arguments changes which view is kept.
   */
  public FragmentForumTabBoardBinding(@NonNull FrameLayout rootLayout, @NonNull TextView titleText,
      @NonNull LinearLayout layout, @NonNull LinearLayout contentLayout, @NonNull Loading loading,
      @NonNull PlaceHolder placeHolder, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ItemShowRecyclerView recyclerView, @NonNull ItemShowRecyclerView secondRecyclerView) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.loading = loading;
    this.placeHolder = placeHolder;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.secondRecyclerView = secondRecyclerView;
  }

  @NonNull
  @Override
  public View getRoot() {
    // The frame passed first is the root, which holds the loading, placeholder and list views.
    return rootLayout;
  }
}
