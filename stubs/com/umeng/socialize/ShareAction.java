// Stand-in for Umeng share's share action (not served): hands the text, image or link to the platform's app through
// the app's share dispatcher (a text share to that app) and reports start and result to the callback.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.share.dispatch.ShareDispatcher;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        String channel = channelOf(platform);
        if (web != null) {
            ShareDispatcher.dispatch(activity, channel, web.toUrl(), web.getTitle(), web.getDescription(),
                    web.getThumbImage() == null ? null : web.getThumbImage().toUrl(), callback);
        } else if (image != null) {
            ShareDispatcher.dispatch(activity, channel, image.toUrl(), text, text, image.toUrl(), callback);
        } else {
            ShareDispatcher.dispatch(activity, channel, "", null, text, null, callback);
        }
    }

    private static String channelOf(SHARE_MEDIA platform) {
        if (platform == null) {
            return "system";
        }
        switch (platform) {
            case WEIXIN:
                return "wechat";
            case WEIXIN_CIRCLE:
                return "timeline";
            case QQ:
                return "qq";
            case QZONE:
                return "qzone";
            default:
                return "weibo";
        }
    }
}
