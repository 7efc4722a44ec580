/*
 * Sends a "client_show" tracking event for the board category at a given index, but only while the
 * board fragment is visible to the user. The index arrives through the IntCallback result, the
 * category is read from the fragment's categories list, and a TrackData bundle describing it goes
 * to the fragment's sendEvent.
 */
package app.forum.listeners;

import com.bytedance.android.standard.tools.logging.Logger;
import app.forum.callback.IntCallback;
import com.quasavex.assistant.forum.ui.fragment.ForumTabBoardFragment;
import com.quasavex.assistantphone.bean.forum.Category;
import com.quasavex.assistat.tracker.TrackData;

import java.util.List;

public final class BoardCategoryShowListener implements IntCallback {
    public final ForumTabBoardFragment fragment;

    public BoardCategoryShowListener(ForumTabBoardFragment forumTabBoardFragment) {
        this.fragment = forumTabBoardFragment;
    }

    @Override // app.forum.callback.IntCallback
    public final void onResult(int i) {
        ForumTabBoardFragment forumTabBoardFragment = this.fragment;
        if (forumTabBoardFragment.getUserVisibleHint()) {
            Logger.i("ForumTabBoardFragment", "title, categories - fist all visible: " + i);
            List<Category> list = forumTabBoardFragment.categories;
            // A null or empty list, or an index past the last entry, sends nothing. For example,
            // with 3 categories only indexes 0 to 2 pass.
            if (list != null && !list.isEmpty() && i <= forumTabBoardFragment.categories.size() - 1) {
                Category category = forumTabBoardFragment.categories.get(i);
                TrackData trackData = new TrackData();
                trackData.extras.putString("category_name", "plate");
                trackData.extras.putString("tab_name", "forum");
                trackData.setGroupId(category.getCategoryId());
                // Cell order is 1-based, so index 0 is reported as cell order 1.
                trackData.setCellOrder(i + 1);
                trackData.setGroupRank(1);
                trackData.setGroupTypePost();
                trackData.setGroupTitle(category.getName());
                forumTabBoardFragment.sendEvent("client_show", trackData.toBundle());
            }
        }
    }
}
