package com.quasavex.assistantphone.connect.util;

import android.content.Context;

import com.quasavex.assistantphone.connect.dialog.ShareWxPopup;

import java.io.File;

import razerdp.basepopup.BasePopupWindow;

/**
 * The record pages' share calls, one per platform, on the file share of
 * app.main.assistant.share.tools.ShareUtils. WeChat takes only images from another app: for other
 * files a popup asks the user to open WeChat, and the listener hears when it closes.
 */
public class ShareUtils {

    private static boolean isVideo(File file) {
        return app.main.assistant.share.tools.ShareUtils.getMimeType(file).startsWith("video");
    }

    public static void shareSina(Context context, File file) {
        app.main.assistant.share.tools.ShareUtils.shareToSina(context, isVideo(file), file);
    }

    public static void shareQQ(Context context, File file) {
        app.main.assistant.share.tools.ShareUtils.shareToQq(context, isVideo(file), file);
    }

    public static void shareDy(Context context, String path) {
        File file = new File(path);
        app.main.assistant.share.tools.ShareUtils.shareFile(context, isVideo(file), file, "com.ss.android.ugc.aweme", null, "douyin");
    }

    public static void shareWxFriend(Context context, File file) {
        shareWxFriend(context, file, null);
    }

    public static void shareWxFriend(Context context, File file, BasePopupWindow.OnDismissListener listener) {
        shareWx(context, file, "com.tencent.mm.ui.tools.ShareImgUI", "wechat", listener);
    }

    public static void shareWxCircle(Context context, File file) {
        shareWxCircle(context, file, null);
    }

    public static void shareWxCircle(Context context, File file, BasePopupWindow.OnDismissListener listener) {
        shareWx(context, file, "com.tencent.mm.ui.tools.ShareToTimeLineUI", "wx_moments", listener);
    }

    private static void shareWx(Context context, File file, String screen, String platform, BasePopupWindow.OnDismissListener listener) {
        if (file.exists() && app.main.assistant.share.tools.ShareUtils.isAppInstalled(context, "com.tencent.mm")
                && !app.main.assistant.share.tools.ShareUtils.getMimeType(file).contains("image")) {
            ShareWxPopup popup = new ShareWxPopup(context);
            popup.d_4.p = listener;
            popup.F(0, 0);
            app.main.assistant.share.tools.ShareUtils.reportShareResult(isVideo(file), true, platform, file);
            return;
        }
        app.main.assistant.share.tools.ShareUtils.shareFile(context, false, file, "com.tencent.mm", screen, platform);
    }
}
