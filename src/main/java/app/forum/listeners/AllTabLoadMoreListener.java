/*
 * Handles the adapter's load-more request for the "all" tab by asking the fragment for the next
 * page of forum-area detail, using its current forum id and sort type. While the tab is visible to
 * the user it also sends a category_refresh event marked as a load-more.
 */
package app.forum.listeners;

import android.os.Bundle;

import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistant.forum.ui.fragment.BoardTabAllFragment;

import app.util.text.TextHelper;

/** 全部Tab 加载更多回调，处理分页加载请求。 */
public final class AllTabLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
  private final BoardTabAllFragment fragment;

  public AllTabLoadMoreListener(BoardTabAllFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMoreRequested() {
    fragment.requestForumAreaDetail(String.valueOf(fragment.forumId), "0", String.valueOf(fragment.sortType), false);

    // A hidden tab still loads its next page but reports no event.
    if (fragment.getUserVisibleHint()) {
      Bundle bundleValue =
          TextHelper.createTwoStringBundle("tab_name", "forum", "category_name", "plate");
      bundleValue.putString("refresh_method", "loadmore");

      ITracker tracker = fragment.tracker;
      if (tracker != null) {
        tracker.track("category_refresh", bundleValue);
      }
    }
  }
}
