// Stand-in for Umeng share's share action (not served): without the partner apps, a mini program card is handed to the
// system share sheet as text (title, description, link); text, an image or a link is handed to the platform's app
// through the app's share dispatcher (a text share to that app), which reports start and result to the callback.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import app.share.dispatch.ShareDispatcher;

public class ShareAction {
    public final Activity activity;
    public UMMin media;
    public SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMMin media) {
        this.media = media;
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

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** The share board's platforms; without the board here, open() hands the share to the system share sheet. */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public void open() {
        platform = null;
        share();
    }

    public void share() {
        if (activity == null) {
            return;
        }
        if (media != null) {
            shareMiniProgram();
            return;
        }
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

    private void shareMiniProgram() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{media.title, media.description, media.webUrl}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, media.title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(send, media.title));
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
