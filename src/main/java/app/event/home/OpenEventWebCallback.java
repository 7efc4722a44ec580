/*
 * Receives the result of an article-info request made for an event detail page. On success it
 * fills in the article's url, group id and link type, then opens the article through ArticleRouter
 * with the activity. On failure it writes only a debug log with the returned bundle.
 */
package app.event.home;

import android.os.Bundle;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistantphone.event.EventDetailActivity;
import com.quasavex.assistat.tracker.TrackData;

import app.forum.action.ForumRequestUtil.ArticleInfoCallback;
import app.forum.admin.ArticleRouter;

public final class OpenEventWebCallback implements ArticleInfoCallback {
    public final EventDetailActivity activity;
    public final String link;
    public final String groupId;

    @Override
    public final void onArticleInfoReceived(boolean success, Bundle bundle, ArticleInfo articleInfo) {
        EventDetailActivity activity = this.activity;
        String link = this.link;
        String groupId = this.groupId;

        if (!success) {
            Logger.d("EventDetailActivity", "openWeb: requestArticleInfoData failed, " + bundle);
        } else {
            articleInfo.url = link;
            // groupId must be a decimal integer string because it is parsed into the article's int
            // group id, and linkType is set to 4 for every article opened here.
            articleInfo.groupId = Integer.parseInt(groupId);
            articleInfo.linkType = 4;

            // TrackData is filled from the activity's category fields and homePageData, so
            // homePageData must be non-null on the success path.
            TrackData trackData = new TrackData();
            trackData.setTabName(activity.eventCategory);
            trackData.setCategoryName(activity.fromCategory);
            trackData.setGroupTypePost();
            trackData.extras.putString("group_id", groupId);
            trackData.setParticipants(activity.homePageData.getMember_count());
            trackData.setAppIdRelated(String.valueOf(activity.homePageData.getApp_id()));
            trackData.setAppNameRelated(activity.homePageData.getApp_name());

            ArticleRouter.openArticleSchema(activity, articleInfo);
        }
    }

    public OpenEventWebCallback(EventDetailActivity activity, String link, String groupId) {
        this.activity = activity;
        this.link = link;
        this.groupId = groupId;
    }
}
