/*
 * Entry point for sharing through one lazily created ShareManager. shareByChannel maps a channel
 * key to a share type, refusing it when i.f() is false or the needed app package is missing, then
 * calls ShareDispatcher. shareLink and shareSport instead fill in and show a share dialog,
 * wrapping either the per-call callback or the shared listener field in a PicoShareListener.
 */
package app.share;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.sharebase.ShareBaseUtils;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.share.dialog.ShareLinkDialog;
import com.quasavex.assistantphone.share.dialog.ShareSportDialog;
import com.quasavex.assistat.tracker.TrackData;

import app.share.dispatch.ShareDispatcher;

import d.h.a.b.i;

import app.utils.AppUtilsKt;

import org.json.JSONObject;

public class ShareManager {
    /**
     * 分享监听接口
     */
    public interface ShareCallback {
        default void onShareError(String errorMsg){}
        default void onShareResult(){}
        default void onShareStart(){}
    }

    private ShareManager(){}

    public static ShareManager getInstance() {
        return ShareManagerHolder.INSTANCE;
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE when getInstance first touches
     * this class, and class loading makes that creation thread-safe without locks.
     */
    public static class ShareManagerHolder {
        public static final ShareManager INSTANCE;

        static {
            ShareManager instance = new ShareManager();
            INSTANCE = instance;
        }
    }

    /**
     * Marker type with no methods; VideoShareDismissListener casts it to VideoPreviewCallback to
     * reach the recording activity.
     */
    public interface VideoRecordCallback {
    }

    /**
     * Fallback callback used by shareLink and shareSport when the caller passes null; if this is
     * also null, PicoShareListener gets no callback.
     */
    public ShareCallback listener;

    /**
     * Returns the share type for shareChannel, or "" meaning do not share, and every "" path has
     * already shown a toast. For example, "qzone" with its package installed returns "qzone", but
     * without it shows share_not_install_qq and returns "". An unknown key such as "link" returns
     * "system" with no install check.
     */
    public final String resolveShareChannel(Activity activity, String shareChannel) {
        String straightShareType;
        if (!i.f()) {
            GlobalUIManager.showToast(activity.getString(R.string.net_work_error));
            straightShareType = "";
            return straightShareType;
        }
        // shareChannel must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (shareChannel) {
            // The "wechat", "timeline" and "wx_miniprogram" keys all check the same package and
            // show the same not-installed toast; "qq" and "qzone" likewise share one package.
            case "wechat":
                straightShareType = ShareBaseUtils.INSTANCE.isInstalled(activity, "com.tencent.mm")
                    ? "wechat"
                    : "";
                if (straightShareType.isEmpty()) {
                    GlobalUIManager.showToast(activity.getString(R.string.share_not_install_wx));
                }
                break;
            case "timeline":
                straightShareType = ShareBaseUtils.INSTANCE.isInstalled(activity, "com.tencent.mm")
                    ? "timeline"
                    : "";
                if (straightShareType.isEmpty()) {
                    GlobalUIManager.showToast(activity.getString(R.string.share_not_install_wx));
                }
                break;
            case "qq":
                straightShareType = ShareBaseUtils.INSTANCE.isInstalled(activity, "com.tencent.mobileqq")
                    ? "qq"
                    : "";
                if (straightShareType.isEmpty()) {
                    GlobalUIManager.showToast(activity.getString(R.string.share_not_install_qq));
                }
                break;
            case "qzone":
                straightShareType = ShareBaseUtils.INSTANCE.isInstalled(activity, "com.tencent.mobileqq")
                    ? "qzone"
                    : "";
                if (straightShareType.isEmpty()) {
                    GlobalUIManager.showToast(activity.getString(R.string.share_not_install_qq));
                }
                break;
            case "weibo":
                straightShareType = ShareBaseUtils.INSTANCE.isInstalled(activity, "com.sina.weibo")
                    ? "weibo"
                    : "";
                if (straightShareType.isEmpty()) {
                    GlobalUIManager.showToast(activity.getString(R.string.share_not_install_wb));
                }
                break;
            case "wx_miniprogram":
                straightShareType = ShareBaseUtils.INSTANCE.isInstalled(activity, "com.tencent.mm")
                    ? "wx_miniprogram"
                    : "";
                if (straightShareType.isEmpty()) {
                    GlobalUIManager.showToast(activity.getString(R.string.share_not_install_wx));
                }
                break;
            default:
                straightShareType = "system";
        }

        return straightShareType;
    }

    /**
     * Nothing is dispatched when resolveShareChannel returns "", so the user sees only its toast;
     * otherwise ShareDispatcher gets the resolved type and a null last argument.
     */
    public void shareByChannel(Activity activity,
                               String shareChannel,
                               String shareTitle,
                               String shareContent,
                               String shareLink){
        String straightShareType = resolveShareChannel(activity, shareChannel);
        if (!straightShareType.isEmpty()) {
            ShareDispatcher.share(activity, straightShareType, shareLink, shareTitle, shareContent, null);
        }
    }

    /**
     * 分享链接到第三方
     *
     * @param activity 上下文
     * @param link 分享的链接
     * @param title 分享标题
     * @param content 分享内容
     * @param imageUrl 分享图片的链接
     * @param trackData 统计数据
     */
    public void shareLinkTracked(FragmentActivity activity, String link, String title,
        String content, String imageUrl, TrackData trackData) {
        // Delegates with a null listener, so the manager's shared listener field is used.
        shareLink(activity, link, title, content, imageUrl, trackData, null);
    }

    /**
     * 分享链接到第三方
     *
     * @param activity 上下文
     * @param link 分享的链接
     * @param title 分享标题
     * @param content 分享内容
     * @param imageUrl 分享图片的链接
     */
    public void shareLink(FragmentActivity activity, String link,
        String title, String content, String imageUrl, TrackData trackData, ShareCallback listener) {
        // This check comes before the link check, so when i.f() is false the toast appears even
        // for an empty link; an empty link then returns silently.
        if (!i.f()) {
            AppUtilsKt.showToastByResId(activity.getApplicationContext(), R.string.net_work_error);
            return;
        }
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // Removes the "/hybrid/" path segment wherever it occurs, so "a/hybrid/page" becomes
        // "a/page".
        String url = link.replace("/hybrid/", "/");

        ShareLinkDialog dialog = new ShareLinkDialog();
        // A null or empty title or content becomes "", while imageUrl and trackData pass through
        // unchanged and may be null.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        dialog.shareLink = url;
        dialog.shareTitle = title;
        dialog.shareContent = content;
        dialog.shareImage = imageUrl;
        dialog.trackData = trackData;
        // A per-call listener takes precedence over the shared field; whichever is chosen is
        // wrapped with the application context.
        if (listener != null) {
            dialog.shareCallback = new PicoShareListener(activity.getApplicationContext(), listener);
        } else {
            dialog.shareCallback = new PicoShareListener(activity.getApplicationContext(), this.listener);
        }
        // The dialog is anchored to the bottom, animated, and closes on an outside tap; both
        // activity and context point at the same activity.
        dialog.windowAnimations = R.style.BottomDialogInOutAnim;
        dialog.bottomGravity = true;
        dialog.cancelOnTouchOutside = true;
        dialog.activity = activity;
        dialog.context = activity;
        dialog.showIn(activity);
    }

    /**
     * 分享运动
     *  @param activity    上下文
     * @param link        分享的链接
     * @param imageUrl    分享图片的链接
     * @param title       分享标题
     * @param description 分享内容
     * @param params      运动数据
     * @param listener    分享的listener
     */
    public void shareSport(FragmentActivity activity,
        String link, String imageUrl, String title, String description,
        JSONObject params,
        ShareCallback listener) {
        // Unlike shareLink, this path has no i.f() check; instead it returns early for a null,
        // finishing or destroyed activity, so no dialog is attached to a dead screen.
        if (activity == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (TextUtils.isEmpty(link)) {
            return;
        }

        ShareSportDialog dialog = new ShareSportDialog();
        dialog.cancelOnTouchOutside = true;

        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(description)) {
            description = "";
        }
        // The link is used as given, without the /hybrid/ rewrite that shareLink applies, and
        // posterUrl is always reset to "".
        dialog.shareLink = link;
        dialog.shareTitle = title;
        dialog.shareContent = description;
        dialog.posterUrl = "";
        // A null params becomes an empty JSONObject, so the dialog always receives a result
        // object.
        if (params == null) {
            dialog.shareResult = new JSONObject();
        } else {
            dialog.shareResult = params;
        }
        if (listener != null) {
            dialog.shareCallback = new PicoShareListener(activity.getApplicationContext(), listener);
        } else {
            dialog.shareCallback = new PicoShareListener(activity.getApplicationContext(), this.listener);
        }
        dialog.showIn(activity);
    }

}
