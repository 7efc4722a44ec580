package app.assistant.ui;

import android.os.Bundle;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistantphone.ui.SplashActivity;

import app.forum.action.ForumRequestUtil;

/**
 * Article info callback for the wxTagTypeToJump path. It carries the detail URL and tid given at
 * construction, and leaves the built bundle with the splash screen as its pending jump.
 */
public final class DeepLinkLoadCallback implements ForumRequestUtil.ArticleInfoCallback {
    public final SplashActivity activity;
    public final String detailUrl;
    public final String tid;

    public DeepLinkLoadCallback(SplashActivity splashActivity, String str, String str2) {
        this.activity = splashActivity;
        this.detailUrl = str;
        this.tid = str2;
    }

    @Override
    public final void onArticleInfoReceived(boolean z2, Bundle bundle, ArticleInfo articleInfo) {
        String str = this.detailUrl;
        String str2 = this.tid;
        String str3 = SplashActivity.TAG;
        // On failure this only logs, including the received bundle.
        if (!z2) {
            Logger.d(SplashActivity.TAG, "wxTagTypeToJump: requestArticleInfoData failed, " + bundle);
            return;
        }
        Bundle bundle2 = new Bundle(bundle);
        bundle2.putString("detail_url", str);
        // A tid that is not a decimal int makes parseInt throw NumberFormatException.
        bundle2.putInt("tid", Integer.parseInt(str2));
        bundle2.putInt("isFrom", 4);
        this.activity.pendingBundle = bundle2;
    }
}
