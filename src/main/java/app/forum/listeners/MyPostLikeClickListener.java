/*
 * Toggles the like on a post in the user's own post list and records a tracking event. The desired
 * state is the inverse of the post's current isLike. When the content, its item id and its item
 * type are present, setForumPostLike builds the request, subscribeAsync runs it, and
 * LikeUnlikeObserver gets the new state, adapter, rate text view, data and adapter position to
 * update the row. Tracking is sent on every tap, whether or not the request was made.
 */
package app.forum.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder;
import com.quasavex.assistant.forum.databinding.ForumRecommendListItemLayoutBinding;
import com.quasavex.assistant.forum.ui.fragment.MyPostAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;
import com.quasavex.assistat.tracker.TrackData;

import app.alog.report.CommonUtils2;
import app.utils.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MyPostLikeClickListener implements View.OnClickListener {
    public final MyPostAdapter adapter;
    public final ViewBindingViewHolder holder;
    public final MyPostResult.DataBean data;
    public final ForumRecommendListItemLayoutBinding viewBinding;

    public MyPostLikeClickListener(MyPostAdapter myPostAdapter, ViewBindingViewHolder viewBindingViewHolder, MyPostResult.DataBean dataBean, ForumRecommendListItemLayoutBinding forumRecommendListItemLayoutBinding) {
        this.adapter = myPostAdapter;
        this.holder = viewBindingViewHolder;
        this.data = dataBean;
        this.viewBinding = forumRecommendListItemLayoutBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String itemId;
        Long itemTypeValue;
        boolean liked;
        MyPostAdapter myPostAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        MyPostResult.DataBean dataBean = this.data;
        ForumRecommendListItemLayoutBinding forumRecommendListItemLayoutBinding = this.viewBinding;
        Intrinsics.checkNotNullParameter(myPostAdapter, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "$holder");
        Intrinsics.checkNotNullParameter(dataBean, "$data");
        Intrinsics.checkNotNullParameter(forumRecommendListItemLayoutBinding, "$viewBinding");
        // The position is captured at tap time and passed to the observer, so the observer updates
        // the row that was tapped.
        int adapterPosition = viewHolder.getAdapterPosition();
        MyPostResult.DataBean.InteractStatusBean interactStatus = dataBean.getInteractStatus();
        boolean like;
        // A null interact status, or an isLike other than TRUE, counts as not liked, so the tap
        // requests a like.
        if (interactStatus == null) {
            liked = false;
        } else {
            liked = Intrinsics.areEqual(interactStatus.getIsLike(), Boolean.TRUE);
        }
        like = !liked;
        TextView textView = forumRecommendListItemLayoutBinding.rate;
        Intrinsics.checkNotNullExpressionValue(textView, "viewBinding.rate");
        String title = null;
        // Content, item id and item type must all be non-null; otherwise no request is sent, but
        // tracking still follows.
        if (!(dataBean.getContent() == null || dataBean.getContent().getItemId() == null || dataBean.getContent().getItemType() == null)) {
            MyPostResult.DataBean.ContentBean content = dataBean.getContent();
            if (content == null) {
                itemId = null;
            } else {
                itemId = content.getItemId();
            }
            MyPostResult.DataBean.ContentBean content2 = dataBean.getContent();
            // This default is replaced whenever content has an item type, which the guard above
            // ensures.
            int itemType = 2;
            if (!(content2 == null || (itemTypeValue = content2.getItemType()) == null)) {
                // intValue narrows the Long to int.
                itemType = (int) ((long) itemTypeValue.intValue());
            }
            AppUtilsKt.subscribeAsync(AppUtilsKt.setForumPostLike(like, itemId, itemType), new LikeUnlikeObserver(like, myPostAdapter, textView, dataBean, adapterPosition));
        }
        TrackData trackData = new TrackData();
        trackData.extras.putString("tab_name", "mine");
        trackData.extras.putString("category_name", "mypost");
        // Cell order is one-based: the first row, at position 0, reports 1.
        trackData.setCellOrder(viewHolder.getAdapterPosition() + 1);
        trackData.setGroupRank(1);
        trackData.setPositionList();
        trackData.setGroupTypePost();
        MyPostResult.DataBean.ContentBean content3 = dataBean.getContent();
        trackData.setGroupId(content3 == null ? null : content3.getItemId());
        MyPostResult.DataBean.ContentBean content4 = dataBean.getContent();
        if (content4 != null) {
            title = content4.getName();
        }
        trackData.setGroupTitle(title);
        MyPostResult.DataBean.InteractStatusBean interactStatus2 = dataBean.getInteractStatus();
        // The like count defaults to 0 when the status or its count is null.
        int currentLikes = 0;
        if (interactStatus2 != null) {
            Long likeCount = interactStatus2.getLikeCount();
            if (likeCount != null) {
                currentLikes = (int) ((long) likeCount.intValue());
            }
        }
        trackData.setCurrentLikes(currentLikes);
        // The like state is read again from the data: if the post is liked, the event is "unlike",
        // otherwise "like".
        MyPostResult.DataBean.InteractStatusBean interactStatus3 = dataBean.getInteractStatus();
        if (interactStatus3 == null) {
            like = false;
        } else {
            like = Intrinsics.areEqual(interactStatus3.getIsLike(), Boolean.TRUE);
        }
        CommonUtils2.trackEvent(trackData, like ? "unlike" : "like");
    }
}
