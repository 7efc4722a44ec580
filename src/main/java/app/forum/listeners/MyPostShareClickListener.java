/*
 * Shares a post from the user's own post list and records a click_share event. When the fragment's
 * activity exists and is not finishing, and the post has content with a non-empty item id, it
 * builds the post URL with BbsUrls. It then gathers the name, abstract and cover URL and calls
 * shareLinkTracked with TrackData describing the row. The click_share event is recorded afterwards
 * on every tap, including taps where no share starts.
 */
package app.forum.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder;
import com.quasavex.assistant.forum.ui.fragment.MyPostAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;
import com.quasavex.assistat.tracker.TrackData;

import app.alog.report.CommonUtils2;
import app.share.ShareManager;
import app.url.BbsUrls;
import kotlin.jvm.internal.Intrinsics;

public final class MyPostShareClickListener implements View.OnClickListener {
    public final MyPostAdapter adapter;
    public final ViewBindingViewHolder holder;
    public final MyPostResult.DataBean data;

    public MyPostShareClickListener(MyPostAdapter myPostAdapter, ViewBindingViewHolder viewBindingViewHolder, MyPostResult.DataBean dataBean) {
        this.adapter = myPostAdapter;
        this.holder = viewBindingViewHolder;
        this.data = dataBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String itemId;
        MyPostAdapter myPostAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        MyPostResult.DataBean dataBean = this.data;
        Intrinsics.checkNotNullParameter(myPostAdapter, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "$holder");
        Intrinsics.checkNotNullParameter(dataBean, "$data");
        FragmentActivity activity = myPostAdapter.getFragment().getActivity();
        // The position is read at tap time; the cell order below reports it one-based.
        int adapterPosition = viewHolder.getAdapterPosition();
        // A missing or finishing activity, or null content, skips the share but not the tracking.
        if (!(activity == null || activity.isFinishing() || dataBean.getContent() == null)) {
            MyPostResult.DataBean.ContentBean content = dataBean.getContent();
            if (content == null) {
                itemId = null;
            } else {
                itemId = content.getItemId();
            }
            // An empty id counts as missing, so no URL is built from it.
            if (!(itemId == null || itemId.length() == 0)) {
                String postUrl = BbsUrls.buildPostUrl(itemId);
                MyPostResult.DataBean.ContentBean content2 = dataBean.getContent();
                String name = content2 == null ? null : content2.getName();
                MyPostResult.DataBean.ContentBean content3 = dataBean.getContent();
                // The cover URL stays null when the post has no cover image.
                String coverUrl = null;
                String abstractX = content3 == null ? null : content3.getAbstractX();
                MyPostResult.DataBean.ContentBean content4 = dataBean.getContent();
                MyPostResult.DataBean.ContentBean.CoverImageBean coverImage = content4 == null ? null : content4.getCoverImage();
                if (coverImage != null) {
                    coverUrl = coverImage.getUrl();
                }
                ShareManager shareLink = ((ShareManager.ShareManagerHolder) null).INSTANCE;
                // This TrackData goes with the share itself; its extras carry only tab_name, while
                // the event below also adds category_name.
                TrackData trackData = new TrackData();
                trackData.extras.putString("tab_name", "mine");
                trackData.setCellOrder(adapterPosition + 1);
                trackData.setGroupRank(1);
                trackData.setGroupTypePost();
                trackData.setGroupId(itemId);
                trackData.setGroupTitle(name);
                trackData.setPositionList();
                shareLink.shareLinkTracked(activity, postUrl, name, abstractX, coverUrl, trackData);
            }
        }
        // Recorded on every tap, even when the share branch was skipped; the group id and title
        // become null when content is null.
        TrackData trackData2 = new TrackData();
        trackData2.extras.putString("category_name", "mypost");
        trackData2.extras.putString("tab_name", "mine");
        trackData2.setCellOrder(viewHolder.getAdapterPosition() + 1);
        trackData2.setGroupRank(1);
        trackData2.setPositionList();
        trackData2.setGroupTypePost();
        MyPostResult.DataBean.ContentBean content5 = dataBean.getContent();
        trackData2.setGroupId(content5 == null ? null : content5.getItemId());
        MyPostResult.DataBean.ContentBean content6 = dataBean.getContent();
        trackData2.setGroupTitle(content6 == null ? null : content6.getName());
        CommonUtils2.trackEvent(trackData2, "click_share");
    }
}
