package app.main.assistant.share.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;

import app.utils.AppUtilsKt;

import java.io.File;

/**
 * Sends a file to one platform's app with ACTION_SEND and reports each outcome as a share_result
 * event; isVideo sends it as a video.
 */
public class ShareUtils {
    public static final String TAG = "ShareUtils";

    public static boolean isAppInstalled(Context context, String packageName) {
        return app.share.util.ShareUtils.isAppInstalled(context, packageName);
    }

    /** The file's type from its extension, any type when unknown. */
    public static String getMimeType(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "*/*" : type;
    }

    public static Uri getFileUri(Context context, File file) {
        return AppUtilsKt.getFileUri(context, file);
    }

    public static void shareToSina(Context context, boolean isVideo, File file) {
        shareFile(context, isVideo, file, "com.sina.weibo", null, "sina");
    }

    public static void shareToQq(Context context, boolean isVideo, File file) {
        shareFile(context, isVideo, file, "com.tencent.mobileqq", null, "qq");
    }

    /** Opens the app (its screen className when given) with the file; a missing app or file fails. */
    public static void shareFile(Context context, boolean isVideo, File file, String packageName, String className, String platform) {
        if (!isAppInstalled(context, packageName) || !file.exists()) {
            GlobalUIManager.showToast(context.getString(R.string.shared_failed), null, null);
            reportShareResult(isVideo, false, platform, file);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(context, file));
        intent.setType(isVideo ? "video/*" : getMimeType(file));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(packageName);
        if (className != null) {
            intent.setClassName(packageName, className);
        }
        try {
            context.startActivity(intent);
            reportShareResult(isVideo, true, platform, file);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            GlobalUIManager.showToast(context.getString(R.string.shared_failed), null, null);
            reportShareResult(isVideo, false, platform, file);
        }
    }

    public static void reportShareResult(boolean isVideo, boolean success, String platform, File file) {
        ITracker tracker = ServiceManager.getService(ITracker.class);
        if (tracker == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("share_platform", platform);
        bundle.putString("content_type", isVideo ? "video" : "image");
        bundle.putString("file_name", file.getName());
        bundle.putString("status", success ? "success" : "fail");
        tracker.track("share_result", bundle);
    }
}
