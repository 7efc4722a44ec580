/*
 * Handles load-more for the essence tab by requesting the next page of the essence list with the
 * fragment's forum id and sort type. While the tab is visible to the user it also reports a
 * category_refresh event marked as a load-more.
 */
package app.forum.listeners;

import android.os.Bundle;

import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistant.forum.ui.fragment.BoardTabEssenceFragment;

import app.util.text.TextHelper;

/** 精华帖Tab 加载更多回调，处理分页加载请求。 */
public final class EssenceLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
  private final BoardTabEssenceFragment fragment;

  public EssenceLoadMoreListener(BoardTabEssenceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMoreRequested() {
    // Passes "1" here, where the all-tab listener passes "0" to its own request.
    fragment.requestEssenceList(String.valueOf(fragment.forumId), "1", String.valueOf(fragment.sortType), false);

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
