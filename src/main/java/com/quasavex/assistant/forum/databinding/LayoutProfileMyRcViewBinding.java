package com.quasavex.assistant.forum.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout;

/**
 * Profile list views: a placeholder, a refresh container and a plain RecyclerView inside a root
 * frame.
 */
public final class LayoutProfileMyRcViewBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootLayout;
  @NonNull
  public final PlaceHolder placeHolder;
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The Loading argument is accepted but not kept, so this binding exposes no loading view.
   */
  public LayoutProfileMyRcViewBinding(@NonNull FrameLayout rootLayout, @NonNull Loading loading,
      @NonNull PlaceHolder placeHolder, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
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
