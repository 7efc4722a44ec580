/*
 * Handles the choice of a board subcategory. When the fragment is visible, the switch is logged as
 * a "switch_forum" event. In every case the title text and selected id are updated, and the
 * category tree for the new id is shown. A cached tree is put straight into the list adapter,
 * followed by a posted scroll reset. An id with no cached entries triggers a fetch through
 * requestCategoryTree instead.
 */
package app.forum.listeners;

import com.bytedance.android.standard.tools.logging.Logger;
import app.forum.listeners.callback.ShareListener;
import com.quasavex.assistant.forum.databinding.FragmentForumTabBoardBinding;
import com.quasavex.assistant.forum.ui.fragment.ForumTabBoardFragment;
import com.quasavex.assistantphone.bean.forum.BeanCategory;
import com.quasavex.assistat.tracker.TrackData;

import java.util.List;
import java.util.Objects;

public final class BoardSubcategoryClickListener implements ShareListener {
    public final ForumTabBoardFragment fragment;
    public final FragmentForumTabBoardBinding binding;

    public BoardSubcategoryClickListener(ForumTabBoardFragment forumTabBoardFragment, FragmentForumTabBoardBinding fragmentForumTabBoardBinding) {
        this.fragment = forumTabBoardFragment;
        this.binding = fragmentForumTabBoardBinding;
    }

    /**
     * str holds the subcategory name before the switch, str3 the chosen name and str4 its id. str2
     * is not read.
     */
    @Override // app.forum.listeners.callback.ShareListener
    public final void onShare(String str, String str2, String str3, String str4) {
        ForumTabBoardFragment forumTabBoardFragment = this.fragment;
        FragmentForumTabBoardBinding fragmentForumTabBoardBinding = this.binding;
        Objects.requireNonNull(forumTabBoardFragment);
        Logger.d("ForumTabBoardFragment", "Title.onItemClick: name = " + str3 + ", id = " + str4);
        // Only the tracking event depends on visibility; the title and data updates below run
        // either way.
        if (forumTabBoardFragment.getUserVisibleHint()) {
            TrackData trackData = new TrackData();
            trackData.extras.putString("tab_name", "forum");
            trackData.extras.putString("category_name", "plate");
            trackData.extras.putString("switch_subcategory_before", str);
            trackData.extras.putString("switch_subcategory_after", str3);
            forumTabBoardFragment.sendEvent("switch_forum", trackData.toBundle());
        }
        fragmentForumTabBoardBinding.categoryTitle.setText(str3);
        // The new id is stored before the cache lookup, so requestCategoryTree and any later code
        // already see the chosen subcategory.
        forumTabBoardFragment.selectedCategoryId = str4;
        List<BeanCategory> list = forumTabBoardFragment.categoryTreeCache.get(str4);
        // A missing or empty cached list falls back to a network request and leaves the adapter
        // and scroll position untouched here.
        if (list == null || list.isEmpty()) {
            forumTabBoardFragment.requestCategoryTree(str4);
            return;
        }
        forumTabBoardFragment.listAdapter.setNewData(list);
        forumTabBoardFragment.setContentVisible(true);
        // Posted rather than called directly, so the scroll reset runs from the view's message
        // queue after this method returns and the new data has been set.
        fragmentForumTabBoardBinding.rvContainerCategories.post(new BoardRefreshTask(forumTabBoardFragment));
    }
}
