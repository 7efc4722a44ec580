package com.quasavex.assistantphone.utils;

import android.app.Activity;

import com.umeng.socialize.UMShareListener;

import app.share.dispatch.ShareDispatcher;

/** Shares a forum link to QQ ("QQ"), a WeChat chat ("WX") or the WeChat timeline ("WXCircle"). */
public final class SharedUtils {
    private SharedUtils() {
    }

    public static void openShare(Activity activity, String platform, String url, String title, String description,
                                 String thumbnail, UMShareListener listener) {
        String channel = "QQ".equals(platform) ? "qq" : "WXCircle".equals(platform) ? "timeline" : "wechat";
        ShareDispatcher.dispatch(activity, channel, url, title, description, thumbnail, listener);
    }
}
