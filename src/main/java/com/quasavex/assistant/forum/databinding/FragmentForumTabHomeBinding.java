/*
 * Bundles a root FrameLayout with its loading, placeholder, swipe refresh and ItemShowRecyclerView
 * views as public final fields, and getRoot returns the FrameLayout. There is no bind or inflate
 * method, so whoever builds this binding must look the views up and pass them in constructor
 * order.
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

public final class FragmentForumTabHomeBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootLayout;
  @NonNull
  public final Loading loadingView;
  @NonNull
  public final PlaceHolder placeHolderView;
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;
  @NonNull
  public final ItemShowRecyclerView recyclerView;

  public FragmentForumTabHomeBinding(@NonNull FrameLayout rootLayout, @NonNull Loading loadingView,
      @NonNull PlaceHolder placeHolderView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ItemShowRecyclerView recyclerView) {
    // Each argument is stored as given; the androidx @NonNull annotations are not checked at
    // runtime, so a null passed in stays null.
    this.rootLayout = rootLayout;
    this.loadingView = loadingView;
    this.placeHolderView = placeHolderView;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }
}
