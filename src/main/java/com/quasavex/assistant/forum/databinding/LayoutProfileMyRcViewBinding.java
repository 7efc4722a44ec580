/*
 * Binds a profile list layout. bind casts the root to FrameLayout, looks up a loading view, a
 * placeholder, a swipe refresh layout and a RecyclerView by id, and hands them to the constructor.
 * The placeholder, refresh layout and RecyclerView become public final fields, and getRoot returns
 * the FrameLayout.
 */
package com.quasavex.assistant.forum.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout;
import com.quasavex.assistantphone.R;

public final class LayoutProfileMyRcViewBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootLayout;
  @NonNull
  public final PlaceHolder placeholderProfileTab;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  @NonNull
  public final RecyclerView recyclerView;

  public LayoutProfileMyRcViewBinding(@NonNull FrameLayout rootLayout, @NonNull Loading loading,
      @NonNull PlaceHolder placeHolder, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.placeholderProfileTab = placeHolder;
    this.refreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutProfileMyRcViewBinding bind(@NonNull View rootView) {
    // The lookups follow constructor parameter order, not field order: R.id.loading fills the
    // Loading slot, followed by placeholder_profile_tab, refresh_layout and recycler_view.
    return new LayoutProfileMyRcViewBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.loading), rootView.findViewById(R.id.placeholder_profile_tab),
        rootView.findViewById(R.id.refresh_layout), rootView.findViewById(R.id.recycler_view));
  }
}
