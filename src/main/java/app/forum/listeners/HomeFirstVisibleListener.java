/*
 * Sends a "client_show" tracking event for the home feed item at a given index while the home
 * fragment is visible to the user. Only feed entries that are content items are reported. Their
 * id, title, author, poster, pool flags, comment and like counts, topic and first category label
 * are copied into a TrackData bundle. That bundle is passed to the fragment's sendEvent.
 */
package app.forum.listeners;

import com.bytedance.android.standard.tools.logging.Logger;
import app.forum.callback.IntCallback;
import com.quasavex.assistant.forum.ui.fragment.ForumTabHomeFragment;
import com.quasavex.assistantphone.bean.forum.BaseForumItem;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.Category;
import com.quasavex.assistat.tracker.TrackData;

import java.util.Objects;

public final class HomeFirstVisibleListener implements IntCallback {
    public final ForumTabHomeFragment fragment;

    public HomeFirstVisibleListener(ForumTabHomeFragment forumTabHomeFragment) {
        this.fragment = forumTabHomeFragment;
    }

    @Override // app.forum.callback.IntCallback
    public final void onResult(int i) {
        ForumTabHomeFragment forumTabHomeFragment = this.fragment;
        Objects.requireNonNull(forumTabHomeFragment);
        Logger.d("ForumHomeFragment", " fist all visible: " + i);
        // feedItems must not be null. An index past its last entry sends nothing; with 5 items,
        // for example, only indexes 0 to 4 pass.
        if (forumTabHomeFragment.getUserVisibleHint() && i <= forumTabHomeFragment.feedItems.size() - 1) {
            BaseForumItem baseForumItem = forumTabHomeFragment.feedItems.get(i);
            // Null entries and other BaseForumItem kinds at that index are skipped, so mixed feeds
            // only report post content.
            if (baseForumItem != null && (baseForumItem instanceof BeanContentItem)) {
                BeanContentItem beanContentItem = (BeanContentItem) baseForumItem;
                TrackData trackData = new TrackData();
                trackData.extras.putString("category_name", "homepage");
                trackData.extras.putString("tab_name", "forum");
                trackData.setGroupId(beanContentItem.getContent().getItemId());
                // Cell order is 1-based: the first visible item, index 0, is reported as 1.
                trackData.setCellOrder(i + 1);
                trackData.setGroupRank(1);
                trackData.setGroupTypePost();
                trackData.setGroupTitle(beanContentItem.getContent().getName());
                trackData.setAuthorUid(beanContentItem.getUserId());
                trackData.setPicUrl(beanContentItem.getPoster());
                // The good-pool status is reported as "selected", and the top-pool status as
                // "sticked top".
                trackData.setSelected(beanContentItem.isGoodPoolStatus());
                trackData.setStickedTop(beanContentItem.isTopPoolStatus());
                trackData.setCommentNum(beanContentItem.getCommentCount());
                trackData.setLikeNum(beanContentItem.getLikeCount());
                trackData.setGroupTopic(beanContentItem.getTopicName());
                // Only the first category's name becomes the label. Without categories the label
                // stays unset.
                if (!(beanContentItem.getCategories() == null || beanContentItem.getCategories().isEmpty())) {
                    trackData.setGroupLabel(((Category) beanContentItem.getCategories().get(0)).getName());
                }
                forumTabHomeFragment.sendEvent("client_show", trackData.toBundle());
            }
        }
    }
}
