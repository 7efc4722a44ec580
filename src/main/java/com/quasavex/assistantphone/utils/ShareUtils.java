package com.quasavex.assistantphone.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/** The old share dialogs' share calls: an installed-app check and an image share to one platform. */
public class ShareUtils {

    public static boolean isInstallApp(Context context, String packageName) {
        return app.share.util.ShareUtils.isAppInstalled(context, packageName);
    }

    /** platform is the dialog's name for it: "Sina", "QQ", "WX" or "WXCircle". */
    public static void openShareBitmap(Activity activity, String platform, Bitmap bitmap, UMShareListener listener) {
        SHARE_MEDIA media;
        if ("Sina".equals(platform)) {
            media = SHARE_MEDIA.SINA;
        } else if ("QQ".equals(platform)) {
            media = SHARE_MEDIA.QQ;
        } else if ("WXCircle".equals(platform)) {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else {
            media = SHARE_MEDIA.WEIXIN;
        }
        new ShareAction(activity).setPlatform(media).withMedia(new UMImage(activity, bitmap)).setCallback(listener).share();
    }
}
