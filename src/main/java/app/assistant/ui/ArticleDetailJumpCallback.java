/*
 * Receives the result of an article info request started from the web screen and, on success,
 * opens the article page for the tid held in the bean. The URL, tid and source code are written
 * onto the received ArticleInfo before ArticleRouter opens it, so the router sees the filled
 * object.
 */
package app.assistant.ui;

import android.os.Bundle;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistantphone.bean.MyArticleJumpToArticleDetailBean;
import com.quasavex.assistantphone.ui.WebActivity;
import com.quasavex.assistat.tracker.TrackData;

import app.core2.TestModeManager;
import app.forum.action.ForumRequestUtil;
import app.forum.admin.ArticleRouter;
import app.util.text.TextHelper;

import java.util.Objects;

public final class ArticleDetailJumpCallback implements ForumRequestUtil.ArticleInfoCallback {
    public final WebActivity activity;
    public final MyArticleJumpToArticleDetailBean bean;

    public ArticleDetailJumpCallback(WebActivity webActivity, MyArticleJumpToArticleDetailBean myArticleJumpToArticleDetailBean) {
        this.activity = webActivity;
        this.bean = myArticleJumpToArticleDetailBean;
    }

    @Override
    public final void onArticleInfoReceived(boolean z2, Bundle bundle, ArticleInfo articleInfo) {
        WebActivity webActivity = this.activity;
        MyArticleJumpToArticleDetailBean myArticleJumpToArticleDetailBean = this.bean;
        Objects.requireNonNull(webActivity);
        // On failure only the request's bundle is logged, and the article page is not opened.
        if (!z2) {
            Logger.e(WebActivity.TAG, "jumpToArticleDetail: requestArticleInfoData failed, " + bundle);
            return;
        }
        int tid = myArticleJumpToArticleDetailBean.getTid();
        // The host depends on the test-mode flags. With the online or ppe flag set, tid 57 gives
        // the temporary-host details address for id 57; otherwise it gives the test-host one.
        // TextHelper.concatStringInt builds the address from the prefix and the tid.
        articleInfo.url = (TestModeManager.updateOnlineFlag() || TestModeManager.updatePpeFlag()) ? TextHelper.concatStringInt("https://bbs-tmp.forum.example/h5/#/details?id=", tid) : TextHelper.concatStringInt("https://bbs-test.forum.example/h5/#/details?id=", tid);
        articleInfo.tid = myArticleJumpToArticleDetailBean.getTid();
        // Source code 4, the same value the other article callbacks in this package set.
        articleInfo.from = 4;
        TrackData trackData = new TrackData();
        trackData.extras.putString("tab_name", "others");
        trackData.extras.putString("category_name", "others");
        trackData.setSubcategoryName("others");
        trackData.setGroupTypePost();
        trackData.setPositionList();
        trackData.setGroupId("" + myArticleJumpToArticleDetailBean.getTid());
        ArticleRouter.openArticleSchema(webActivity, articleInfo);
    }
}
