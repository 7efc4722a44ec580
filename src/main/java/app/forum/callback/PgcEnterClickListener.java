package app.forum.callback;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistat.tracker.TrackData;

import app.net.NetworkUtils2;
import app.utils.AppUtilsKt;
import login.oauth.UserSession;
import tracking.stats.PageTrackRecord;

/**
 * Opens an author's profile, logging enter_pgc for the item and enter_category with the category
 * set to pgc.
 */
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
            data.setTabName(adapter.tabName);
            data.setCategoryName(adapter.categoryName);
            data.setSubcategoryName(adapter.subcategoryName);
            // group_rank is the raw adapter position, zero-based, unlike the rank in
            // ShareClickListener.
            data.params.putInt("group_rank", position);
            data.putDefaultPosition();
            data.putDefaultEnterMethod();
            data.setGroupId(item.getContent().getItemId());
            data.setGroupTitle(item.getMainTitle());
            data.setCommentCount(item.getCommentCount());
            data.setLikeCount(item.getLikeCount());
            String userId = item.getUserId();
            data.params.putString("user_id", userId);
            data.setUserName(item.getUserName());
            String authorId = item.getUserId();
            // A null author id throws here before any event is sent.
            data.setIsSelf(authorId.equals(UserSession.Holder.INSTANCE.getUserId()));
            adapter.trackEvent("enter_pgc", data.build());
            TrackData categoryData = new TrackData();
            // The previous category is read before setLastCategory overwrites it, so from_category
            // names where the user came from.
            categoryData.setFromCategory(PageTrackRecord.lastCategory);
            categoryData.params.putString("category_name", "pgc");
            categoryData.setTabName(adapter.tabName);
            adapter.trackEvent("enter_category", categoryData.build());
            // Later pages see pgc and this tab as the last category and tab.
            PageTrackRecord.setLastCategory("pgc");
            PageTrackRecord.setLastTab(adapter.tabName);
            AppUtilsKt.openUserProfile(adapter.mContext, item.getUserId(), "forum");
        }
    }
}
