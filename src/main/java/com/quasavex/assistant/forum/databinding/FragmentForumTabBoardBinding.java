/*
 * Wraps a board tab view that is already inflated. bind takes its root FrameLayout and resolves by
 * id a title, two LinearLayouts, the loading and placeholder views, a swipe refresh layout and two
 * ItemShowRecyclerViews. The constructor keeps these as public final fields, and getRoot returns
 * the FrameLayout. There is no inflate method, so the caller must inflate the layout before
 * calling bind.
 */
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
import com.quasavex.assistantphone.R;

public final class FragmentForumTabBoardBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootLayout;
  @NonNull
  public final TextView categoryTitle;
  @NonNull
  public final LinearLayout contentContainer;
  @NonNull
  public final Loading loadingForumBoardTab;
  @NonNull
  public final PlaceHolder placeholderForumBoardTab;
  @NonNull
  public final SwipeRefreshLayout refreshLayoutBoard;
  @NonNull
  public final ItemShowRecyclerView rvContainerCategories;
  @NonNull
  public final ItemShowRecyclerView rvContainerTitle;

  /**
   * Two LinearLayout parameters arrive in sequence. The first (layout) is dropped and only the
   * second is stored as contentContainer, so swapping the arguments changes which view is kept.
   */
  public FragmentForumTabBoardBinding(@NonNull FrameLayout rootLayout, @NonNull TextView categoryTitle,
      @NonNull LinearLayout layout, @NonNull LinearLayout contentContainer, @NonNull Loading loadingForumBoardTab,
      @NonNull PlaceHolder placeholderForumBoardTab, @NonNull SwipeRefreshLayout refreshLayoutBoard,
      @NonNull ItemShowRecyclerView rvContainerCategories, @NonNull ItemShowRecyclerView rvContainerTitle) {
    this.rootLayout = rootLayout;
    this.categoryTitle = categoryTitle;
    this.contentContainer = contentContainer;
    this.loadingForumBoardTab = loadingForumBoardTab;
    this.placeholderForumBoardTab = placeholderForumBoardTab;
    this.refreshLayoutBoard = refreshLayoutBoard;
    this.rvContainerCategories = rvContainerCategories;
    this.rvContainerTitle = rvContainerTitle;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentForumTabBoardBinding bind(@NonNull View rootView) {
    // rootView must itself be a FrameLayout or the cast throws ClassCastException. left_container
    // fills the layout slot and content_container fills contentContainer. The two
    // ItemShowRecyclerView ids also share a type, so only their position separates categories from
    // title. If an id is absent, findViewById returns null and that null is stored despite
    // @NonNull.
    return new FragmentForumTabBoardBinding((FrameLayout) rootView, rootView.findViewById(R.id.category_title),
        rootView.findViewById(R.id.left_container), rootView.findViewById(R.id.content_container),
        rootView.findViewById(R.id.loading_forum_board_tab), rootView.findViewById(R.id.placeholder_forum_board_tab),
        rootView.findViewById(R.id.refresh_layout_board), rootView.findViewById(R.id.rv_container_categories),
        rootView.findViewById(R.id.rv_container_title));
  }
}
