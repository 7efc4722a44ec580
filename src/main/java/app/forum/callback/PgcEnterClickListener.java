/*
 * Opens the author profile for a content item after recording two tracking events, or shows the
 * no-network toast when offline. The first event, enter_pgc, describes the item and its author.
 * The second, enter_category, marks a move into the pgc category, after which the shared
 * PageTrackRecord is set to pgc and the adapter's tab.
 */
package app.forum.callback;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistat.tracker.TrackData;

import app.network.util.NetworkUtils2;
import app.utils.AppUtilsKt;
import app.core2.UserSession;
import tracking.stats.PageTrackRecord;

public final class PgcEnterClickListener implements View.OnClickListener {

    public final ForumContentListAdapter adapter;

    public final int position;

    public final BeanContentItem item;

    public PgcEnterClickListener(ForumContentListAdapter adapter,
                                 int position, BeanContentItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkUtils2.isConnected()) {
            GlobalUIManager.showToast(adapter.mContext.getString(R.string.app_not_network_default_tip), null, null);
        } else {
            TrackData data = new TrackData();
            data.setTabName(adapter.trackPage);
            data.setCategoryName(adapter.category);
            data.setSubcategoryName(adapter.subCategory);
            // The position goes in unchanged, without the +1 that ShareClickListener applies to
            // its cell order.
            data.extras.putInt("group_rank", position);
            data.setPositionList();
            data.putDefaultEnterMethod();
            data.setGroupId(item.getContent().getItemId());
            data.setGroupTitle(item.getMainTitle());
            data.setCommentNum(item.getCommentCount());
            data.setLikeNum(item.getLikeCount());
            String userId = item.getUserId();
            data.extras.putString("user_id", userId);
            data.setUserName(item.getUserName());
            String authorId = item.getUserId();
            // getUserId must be non-null here because equals is called on it. Self is true when
            // the author is the logged-in user.
            data.setSelf(authorId.equals(UserSession.getUserId()));
            adapter.trackEvent("enter_pgc", data.toBundle());
            TrackData categoryData = new TrackData();
            // The previous category is read before the assignment below replaces it with pgc;
            // swapping the two steps would report pgc as its own origin.
            categoryData.setFromCategory(PageTrackRecord.getCategoryName());
            categoryData.extras.putString("category_name", "pgc");
            categoryData.setTabName(adapter.trackPage);
            adapter.trackEvent("enter_category", categoryData.toBundle());
            PageTrackRecord.setCategoryName("pgc");
            PageTrackRecord.setLastTab(adapter.trackPage);
            AppUtilsKt.openUserProfile(adapter.mContext, item.getUserId(), "forum");
        }
    }
}
