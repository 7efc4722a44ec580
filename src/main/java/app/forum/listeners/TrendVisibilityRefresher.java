/*
 * Reloads the trend list only when the fragment is not already loading and is visible to the user,
 * so hidden or busy tabs skip the request.
 */
package app.forum.listeners;

import app.forum.callback.VoidCallback;
import com.quasavex.assistant.forum.ui.fragment.ForumTabTrendFragment;

/** 动态 Tab 回调：未在加载且对用户可见时刷新列表。 */
public class TrendVisibilityRefresher implements VoidCallback {
  private final ForumTabTrendFragment fragment;

  public TrendVisibilityRefresher(ForumTabTrendFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void execute() {
    if (!fragment.isLoading && fragment.getUserVisibleHint()) {
      fragment.loadTrendList();
    }
  }
}
