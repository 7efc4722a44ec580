/*
 * Records a share click for a content item. When the adapter holds an activity, it then opens a
 * tracked share of the item's post link with its titles and poster; without an activity it only
 * logs. Two separate TrackData objects are built, one for the click event and one handed to the
 * ShareManager.
 */
package app.forum.callback;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistat.tracker.TrackData;

import app.share.ShareManager;
import app.url.BbsUrls;

public final class ShareClickListener implements View.OnClickListener {

    public final ForumContentListAdapter adapter;

    public final int position;

    public final BeanContentItem item;

    public final String topicName;

    public ShareClickListener(
            ForumContentListAdapter adapter,
            int position, BeanContentItem item, String topicName) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.topicName = topicName;
    }

    @Override
    public final void onClick(View v) {
        TrackData data = new TrackData();
        data.setCategoryName(adapter.category);
        data.setTabName(adapter.trackPage);
        // Cell order is one-based, so position 0 gives 1; the same rank is used for both tracking
        // objects.
        int rank = position + 1;
        data.setCellOrder(rank);
        data.setPageType(1);
        data.putDefaultEnterMethod();
        data.setPositionList();
        data.setGroupId(item.getContent().getItemId());
        data.setGroupTitle(item.getMainTitle());
        // The click event skips an empty subcategory, while the share data below always sets it.
        if (!TextUtils.isEmpty(adapter.subCategory)) {
            data.setSubcategoryName(adapter.subCategory);
        }
        // The click event takes its topic from the constructor's topicName, and the flag is true
        // when that name is non-empty; the share data reads item.getTopicName() instead.
        data.setTopic(!TextUtils.isEmpty(topicName));
        data.setGroupTopic(topicName);
        adapter.trackEvent("click_share", data.toBundle());
        if (adapter.activity != null) {
            String itemId = item.getContent().getItemId();
            // The shared link is built from the item id by BbsUrls.buildPostUrl.
            String shareUrl = BbsUrls.buildPostUrl(itemId);
            String mainTitle = item.getMainTitle();
            String subTitle = item.getSubTitle();
            String poster = item.getPoster();
            ShareManager shareManager = ShareManager.ShareManagerHolder.INSTANCE;
            TrackData shareData = new TrackData();
            shareData.setTabName(adapter.trackPage);
            shareData.setCategoryName(adapter.category);
            shareData.setSubcategoryName(adapter.subCategory);
            shareData.setCellOrder(rank);
            shareData.setPageType(1);
            shareData.putDefaultEnterMethod();
            shareData.setGroupId(itemId);
            shareData.setGroupTitle(item.getMainTitle());
            shareData.setPositionList();
            shareData.setTopic(!TextUtils.isEmpty(item.getTopicName()));
            shareData.setGroupTopic(item.getTopicName());
            shareManager.shareLinkTracked(adapter.activity, shareUrl, mainTitle, subTitle, poster, shareData);
        } else {
            Logger.i("ContentListAdapter", "gotoShare: no activity or bean");
        }
    }
}
