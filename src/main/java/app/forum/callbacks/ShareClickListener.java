/*
 * Click handler for sharing the current article. It fills the activity's tracking data with the
 * article's id, title and topic, logs a click_share event, and then shares the article link.
 * Sharing needs an available network and a non-empty article URL. Without a network a toast
 * appears, and with an empty URL nothing more happens. The same trackData object is handed to the
 * share call after the event is logged.
 */
package app.forum.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.R;
import com.quasavex.assistat.tracker.TrackData;

import app.network.util.NetworkUtils2;
import app.share.ShareManager;

public final class ShareClickListener implements View.OnClickListener {
    public final ArticleDetailActivity activity;

    public ShareClickListener(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ArticleDetailActivity activity = this.activity;
        TrackData trackData = activity.getTrackData();
        // Tracking data is filled and logged before the network check, so the click is recorded
        // even when sharing cannot happen.
        trackData.setPositionDetail();
        trackData.setGroupTypePost();
        // articleInfo2 must be non-null here, because it is read without a check.
        trackData.setGroupId(activity.articleInfo2.itemId);
        trackData.setGroupTitle(activity.articleInfo2.title);
        trackData.setTopic(!TextUtils.isEmpty(activity.articleInfo2.topicName));
        trackData.setGroupTopic(activity.articleInfo2.topicName);
        activity.trackEvent("click_share", trackData.toBundle());
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            activity.getApplicationContext();
            GlobalUIManager.showToast(activity.getString(R.string.app_not_network_default_tip), null, null);
        } else if (!TextUtils.isEmpty(activity.articleInfo2.url)) {
            ShareManager shareManager = ShareManager.ShareManagerHolder.INSTANCE;
            // A null or empty title or summary is replaced by an empty string before sharing.
            String title = TextUtils.isEmpty(activity.articleInfo2.title) ? "" : activity.articleInfo2.title;
            String summary = TextUtils.isEmpty(activity.articleInfo2.summary) ? "" : activity.articleInfo2.summary;
            ArticleInfo info = activity.articleInfo2;
            shareManager.shareLinkTracked(activity,
                    info.url,
                    title,
                    summary,
                    info.shareImage,
                    trackData
            );
        }

    }
}
