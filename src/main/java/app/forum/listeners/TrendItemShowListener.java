/*
 * Sends a client_show event when an item of the trends list is shown at a given position. It acts
 * only while the fragment is visible to the user and the position is inside fragment.items. Only
 * BeanContentItem entries are reported; other item kinds are skipped. Event fields come from the
 * item's content, author, pool flags, comment and like counts, first category and topic.
 */
package app.forum.listeners;

import com.quasavex.assistant.forum.ui.fragment.ForumTabTrendFragment;
import com.quasavex.assistantphone.bean.forum.BaseForumItem;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.Category;
import com.quasavex.assistat.tracker.TrackData;

import app.forum.callback.IntCallback;

public final class TrendItemShowListener implements IntCallback {
    private final ForumTabTrendFragment fragment;

    public TrendItemShowListener(ForumTabTrendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(int position) {
        ForumTabTrendFragment fragment = this.fragment;
        if (fragment.getUserVisibleHint()
                && position <= fragment.items.size() - 1) {
            BaseForumItem item = fragment.items.get(position);
            if (item instanceof BeanContentItem) {
                BeanContentItem beanItem = (BeanContentItem) item;
                TrackData trackData = new TrackData();
                trackData.extras.putString("category_name", "trends");
                trackData.extras.putString("tab_name", "forum");
                // Cell order is the 1-based position, so position 0 gives 1, while group rank is
                // fixed at 1.
                trackData.setCellOrder(position+1);
                trackData.setGroupRank(1);
                trackData.setGroupTypePost();
                trackData.setGroupId(beanItem.getContent().getItemId());
                trackData.setGroupTitle(beanItem.getContent().getName());
                trackData.setAuthorUid(beanItem.getUserId());
                trackData.setSelected(beanItem.isGoodPoolStatus());
                trackData.setStickedTop(beanItem.isTopPoolStatus());
                trackData.setCommentNum(beanItem.getCommentCount());
                trackData.setLikeNum(beanItem.getLikeCount());
                // The label uses only the first category and stays unset when the list is null or
                // empty; the cast assumes Category elements.
                if (beanItem.getCategories() != null && !beanItem.getCategories().isEmpty()) {
                    trackData.setGroupLabel(((Category) beanItem.getCategories().get(0)).getName());
                }
                trackData.setGroupTopic(beanItem.getTopicName());
                fragment.sendEvent("client_show", trackData.toBundle());
            }
        }
    }
}
