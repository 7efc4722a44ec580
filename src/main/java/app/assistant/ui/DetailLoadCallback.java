/*
 * Handles the article info reply for the scheme jump from the splash screen. On success it copies
 * the reply bundle, adds the detail URL, the numeric tid and source code 4, and stores the result
 * as the splash activity's pendingBundle, which SplashNavigationTask reads to open the post.
 */
package app.assistant.ui;

import android.os.Bundle;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistantphone.ui.SplashActivity;

import app.forum.action.ForumRequestUtil;

import java.util.Objects;

public final class DetailLoadCallback implements ForumRequestUtil.ArticleInfoCallback {
    public final SplashActivity activity;
    public final String detailUrl;
    public final String tid;

    public DetailLoadCallback(SplashActivity splashActivity, String str, String str2) {
        this.activity = splashActivity;
        this.detailUrl = str;
        this.tid = str2;
    }

    @Override
    public final void onArticleInfoReceived(boolean z2, Bundle bundle, ArticleInfo articleInfo) {
        SplashActivity splashActivity = this.activity;
        String str = this.detailUrl;
        String str2 = this.tid;
        Objects.requireNonNull(splashActivity);
        // On failure pendingBundle is left as it was.
        if (!z2) {
            Logger.d(SplashActivity.TAG, "schemeTypeToJump: requestArticleInfoData failed, " + bundle);
            return;
        }
        Bundle bundle2 = new Bundle(bundle);
        bundle2.putString("detail_url", str);
        // The tid string must be decimal. "1234" is stored as 1234, and a non-numeric value throws
        // NumberFormatException before pendingBundle is set.
        bundle2.putInt("tid", Integer.parseInt(str2));
        bundle2.putInt("isFrom", 4);
        splashActivity.pendingBundle = bundle2;
    }
}
