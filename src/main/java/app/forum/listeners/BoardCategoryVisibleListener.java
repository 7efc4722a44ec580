/*
 * Sends a "client_show" tracking event for the board category row at a given index, taking the row
 * from the fragment's list adapter data rather than from a separate category list. Each
 * BeanCategory row wraps the Category whose id and name are reported. Nothing is sent while the
 * fragment is hidden from the user.
 */
package app.forum.listeners;

import app.forum.callback.IntCallback;
import com.quasavex.assistant.forum.ui.fragment.ForumTabBoardFragment;
import com.quasavex.assistantphone.bean.forum.BeanCategory;
import com.quasavex.assistat.tracker.TrackData;

import java.util.List;

public final class BoardCategoryVisibleListener implements IntCallback {
    public final ForumTabBoardFragment fragment;

    public BoardCategoryVisibleListener(ForumTabBoardFragment forumTabBoardFragment) {
        this.fragment = forumTabBoardFragment;
    }

    @Override // app.forum.callback.IntCallback
    public final void onResult(int i) {
        ForumTabBoardFragment forumTabBoardFragment = this.fragment;
        // Without an adapter there are no rows to report, so the callback ends here.
        if (forumTabBoardFragment.getUserVisibleHint() && forumTabBoardFragment.listAdapter != null) {
            List<BeanCategory> data = forumTabBoardFragment.listAdapter.getData();
            // An index beyond the adapter's current data is ignored. This can happen when the data
            // has just been replaced with a shorter list.
            if (!data.isEmpty() && i <= data.size() - 1) {
                BeanCategory beanCategory = data.get(i);
                TrackData trackData = new TrackData();
                trackData.extras.putString("category_name", "plate");
                trackData.extras.putString("tab_name", "forum");
                trackData.setGroupId(beanCategory.getCategory().getCategoryId());
                // The reported position is the 0-based row index plus one.
                trackData.setCellOrder(i + 1);
                trackData.setGroupRank(1);
                trackData.setGroupTypePost();
                trackData.setGroupTitle(beanCategory.getCategory().getName());
                forumTabBoardFragment.sendEvent("client_show", trackData.toBundle());
            }
        }
    }
}
