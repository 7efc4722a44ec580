/*
 * Opens one of the user's own posts in article detail. It first builds an ArticleInfo from the
 * row's MyPostResult data and a TrackData for the "mine" tab. The click is ignored when the
 * fragment has no activity or when the post has no content or no item id. All other fields
 * tolerate nulls: missing text stays null, missing counts become 0 and a missing item type becomes
 * 2.
 */
package app.forum.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.forum.admin.ArticleRouter;
import app.url.BbsUrls;
import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.ui.fragment.MyPostAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;
import com.quasavex.assistat.tracker.TrackData;
import kotlin.jvm.internal.Intrinsics;
import app.core2.UserSession;

public final class MyPostClickListener implements View.OnClickListener {
    /**
     * The adapter supplies the host fragment, and through it the activity used to open the
     * article.
     */
    public final MyPostAdapter adapter;
    public final MyPostResult.DataBean dataBean;
    /**
     * The holder is read at click time to get the row's current adapter position.
     */
    public final ViewBindingViewHolder holder;

    public MyPostClickListener(MyPostAdapter myPostAdapter, MyPostResult.DataBean dataBean, ViewBindingViewHolder viewBindingViewHolder) {
        this.adapter = myPostAdapter;
        this.dataBean = dataBean;
        this.holder = viewBindingViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MyPostAdapter myPostAdapter = this.adapter;
        MyPostResult.DataBean dataBean = this.dataBean;
        ViewBindingViewHolder viewBindingViewHolder = this.holder;
        // Each captured value must be non-null; Kotlin's check throws NullPointerException
        // otherwise.
        Intrinsics.checkNotNullParameter(myPostAdapter, "this$0");
        Intrinsics.checkNotNullParameter(dataBean, "$data");
        Intrinsics.checkNotNullParameter(viewBindingViewHolder, "$holder");
        FragmentActivity activity = myPostAdapter.getFragment().getActivity();
        // A fragment that is not attached has no activity, so the click does nothing.
        if (activity != null) {
            // Read at click time, so the position reflects any moves since binding. RecyclerView
            // returns NO_POSITION, which is -1, for a row that is being removed.
            int adapterPosition = viewBindingViewHolder.getAdapterPosition();
            if (dataBean.getContent() == null) {
                return;
            }
            MyPostResult.DataBean.ContentBean content = dataBean.getContent();
            // Without an item id there is no post to open or URL to build, so the click ends here.
            if ((content == null ? null : content.getItemId()) == null) {
                return;
            }
            MyPostResult.DataBean.ContentBean content2 = dataBean.getContent();
            String itemId = content2 == null ? null : content2.getItemId();
            ArticleInfo articleInfo = new ArticleInfo();
            articleInfo.itemId = itemId;
            MyPostResult.DataBean.ContentBean content3 = dataBean.getContent();
            Long itemType = content3 == null ? null : content3.getItemType();
            // A null item type defaults to 2; a present Long is narrowed to int.
            articleInfo.itemType = (int) (itemType == null ? 2L : itemType.longValue());
            // The detail URL is built from the same item id that is stored in the ArticleInfo.
            articleInfo.url = BbsUrls.buildPostUrl(itemId);
            MyPostResult.DataBean.ContentBean content4 = dataBean.getContent();
            articleInfo.title = content4 == null ? null : content4.getName();
            MyPostResult.DataBean.ContentBean content5 = dataBean.getContent();
            articleInfo.summary = content5 == null ? null : content5.getAbstractX();
            MyPostResult.DataBean.UserBean user = dataBean.getUser();
            articleInfo.userName = user == null ? null : user.getName();
            MyPostResult.DataBean.UserBean user2 = dataBean.getUser();
            articleInfo.userId = user2 == null ? null : user2.getUserId();
            articleInfo.from = 0;
            articleInfo.position = adapterPosition;
            articleInfo.flag = false;
            MyPostResult.DataBean.ContentBean content6 = dataBean.getContent();
            MyPostResult.DataBean.ContentBean.CoverImageBean coverImage;
            // shareImage is set only when both the cover image and its URL exist, and keeps its
            // default value otherwise.
            if (!(content6 == null || (coverImage = content6.getCoverImage()) == null)) {
                String url = coverImage.getUrl();
                if (!(url == null)) {
                    articleInfo.shareImage = url;
                }
            }
            TrackData trackData = new TrackData();
            trackData.extras.putString("tab_name", "mine");
            MyPostResult.DataBean.UserBean user3 = dataBean.getUser();
            String userId = user3 == null ? null : user3.getUserId();
            String str = UserSession.TAG;
            // Self is true when the author id equals the logged-in user's id, compared with
            // null-safe equality.
            trackData.setSelf(Intrinsics.areEqual(userId, UserSession.getUserId()));
            trackData.setGroupTypePost();
            trackData.setGroupId(itemId);
            MyPostResult.DataBean.ContentBean content7 = dataBean.getContent();
            trackData.setGroupTitle(content7 == null ? null : content7.getName());
            MyPostResult.DataBean.UserBean user4 = dataBean.getUser();
            trackData.setAuthorUid(user4 == null ? null : user4.getUserId());
            MyPostResult.DataBean.ContentBean content8 = dataBean.getContent();
            MyPostResult.DataBean.ContentBean.CoverImageBean coverImage2;
            trackData.setPicUrl((content8 == null || (coverImage2 = content8.getCoverImage()) == null) ? null : coverImage2.getUrl());
            MyPostResult.DataBean.PoolStatusBean poolStatus = dataBean.getPoolStatus();
            // Pinned is true only when IsTop is Boolean.TRUE. A missing pool status or a null flag
            // gives false, and the same rule applies to IsGood below.
            trackData.setStickedTop(poolStatus == null ? false : Intrinsics.areEqual(poolStatus.getIsTop(), Boolean.TRUE));
            MyPostResult.DataBean.PoolStatusBean poolStatus2 = dataBean.getPoolStatus();
            trackData.setSelected(poolStatus2 == null ? false : Intrinsics.areEqual(poolStatus2.getIsGood(), Boolean.TRUE));
            MyPostResult.DataBean.InteractStatusBean interactStatus = dataBean.getInteractStatus();
            Long commentCount = interactStatus == null ? null : interactStatus.getCommentCount();
            // A missing comment count is sent as 0, and a present Long is narrowed to int. Likes
            // follow the same rule.
            trackData.setCommentNum((int) (commentCount == null ? 0L : commentCount.longValue()));
            trackData.setPositionList();
            MyPostResult.DataBean.InteractStatusBean interactStatus2 = dataBean.getInteractStatus();
            Long likeCount = interactStatus2 == null ? null : interactStatus2.getLikeCount();
            trackData.setLikeNum((int) (likeCount == null ? 0L : likeCount.longValue()));
            if (!(dataBean.getCategories() == null || dataBean.getCategories().isEmpty())) {
                // Only the first category's name becomes the group label.
                trackData.setGroupLabel(dataBean.getCategories().get(0).getName());
                Intrinsics.checkNotNullExpressionValue(trackData, "goDetail.groupLabel(item.categories!![0].name)");
            }
            // The activity comes from the fragment checked above, so the article opens in the
            // screen that hosts the list.
            ArticleRouter.openArticleSchema(activity, articleInfo);
        }
    }
}
