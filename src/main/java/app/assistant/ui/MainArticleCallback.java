/*
 * On success of an article info request from the main screen, fills the received ArticleInfo from
 * the tracked forum item and opens it through ArticleRouter. It sets the post URL from the item
 * id, source code 4 and the item's flag. On failure it only logs the reply bundle.
 */
package app.assistant.ui;

import android.os.Bundle;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistantphone.ui.MainActivity;
import com.quasavex.assistat.tracker.TrackData;

import app.event.model.ForumItemTrack;
import app.forum.action.ForumRequestUtil;
import app.forum.admin.ArticleRouter;
import app.url.BbsUrls;

import java.util.Objects;

public final class MainArticleCallback implements ForumRequestUtil.ArticleInfoCallback {
    public final MainActivity activity;
    public final ForumItemTrack track;

    public MainArticleCallback(MainActivity mainActivity, ForumItemTrack forumItemTrack) {
        this.activity = mainActivity;
        this.track = forumItemTrack;
    }

    @Override
    public final void onArticleInfoReceived(boolean z2, Bundle bundle, ArticleInfo articleInfo) {
        MainActivity mainActivity = this.activity;
        ForumItemTrack forumItemTrack = this.track;
        Objects.requireNonNull(mainActivity);
        if (!z2) {
            Logger.d("MainActivity", "onEvent: requestArticleInfoDataV2 failed, " + bundle);
            return;
        }
        // BbsUrls.buildPostUrl derives the URL from the item id, the same id later used as the
        // tracking group id.
        articleInfo.url = BbsUrls.buildPostUrl(forumItemTrack.getItemId());
        articleInfo.from = 4;
        articleInfo.flag = forumItemTrack.getFlag();
        TrackData trackData = new TrackData();
        trackData.setCategoryName(forumItemTrack.getCategoryName());
        trackData.setTabName(forumItemTrack.getTabName());
        trackData.setGroupTypePost();
        trackData.setGroupId(forumItemTrack.getItemId());
        // The fields above must be filled before this call, because the router receives this same
        // object.
        ArticleRouter.openArticleSchema(mainActivity, articleInfo);
    }
}
