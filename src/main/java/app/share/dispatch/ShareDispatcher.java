package app.share.dispatch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Hands a share of one channel ("wechat", "timeline", "qq", "qzone", "weibo", "wx_miniprogram",
 * "system", "copylink") to the app behind it as a text share, and reports the share to the listener.
 */
public class ShareDispatcher {

    /** The canvas screenshots of a view are drawn on; its users lock it while drawing. */
    public static final Canvas canvas = new Canvas();

    /** A bitmap of that size, or null when none can be made in that many tries (no memory, no size). */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, int tries) {
        for (int i = 0; i < tries; i++) {
            try {
                return Bitmap.createBitmap(width, height, config);
            } catch (OutOfMemoryError | IllegalArgumentException e) {
                // tried again below, or given up
            }
        }
        return null;
    }

    public static void share(Activity activity, String channel, String link, String title,
                             String content, UMShareListener listener) {
        dispatch(activity, channel, link, title, content, null, listener);
    }

    public static void dispatchSport(Activity activity, String channel, String link, String title,
                                     String content, UMShareListener listener) {
        dispatch(activity, channel, link, title, content, null, listener);
    }

    public static void dispatch(Context context, String channel, String link, String title,
                                String content, String imageUrl, UMShareListener listener) {
        SHARE_MEDIA platform = platformOf(channel);
        if (listener != null && platform != null) {
            listener.onStart(platform);
        }
        // The copy-link channel has already put the link on the clipboard.
        if ("copylink".equals(channel)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(content) ? link : content + " " + link);
        String pkg = packageOf(channel);
        if (pkg != null) {
            intent.setPackage(pkg);
        } else {
            intent = Intent.createChooser(intent, title);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            if (listener != null && platform != null) {
                listener.onResult(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null && platform != null) {
                listener.onError(platform, e);
            }
        }
    }

    /** Whether the app with this package is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Sends plain text to QQ as a text share. */
    public static void shareTextToQQ(Activity activity, String text) {
        activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text).setPackage("com.tencent.mobileqq"));
    }

    /** Opens the app with this package at its launcher screen. */
    public static void launchApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new ActivityNotFoundException("no launcher screen in " + packageName);
        }
        activity.startActivity(intent);
    }

    static SHARE_MEDIA platformOf(String channel) {
        if (channel == null) {
            return null;
        }
        switch (channel) {
            case "wechat":
            case "wx_miniprogram":
                return SHARE_MEDIA.WEIXIN;
            case "timeline":
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case "qq":
                return SHARE_MEDIA.QQ;
            case "qzone":
                return SHARE_MEDIA.QZONE;
            case "weibo":
                return SHARE_MEDIA.SINA;
            default:
                return null;
        }
    }

    static String packageOf(String channel) {
        SHARE_MEDIA platform = platformOf(channel);
        if (platform == null) {
            return null;
        }
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mobileqq";
        }
    }
}
