/*
 * Shares text, images or links to a chosen social app through the Umeng ShareAction API, after
 * ShareDispatcher confirms that the target app's package is installed. doShare maps the target to
 * a package and returns with a toast when it is missing. Otherwise it builds a SimpleShareCallback
 * that turns start, finish and cancel events into ShareResult values for the caller's onResult,
 * while a failure shows a toast on the UI thread instead. Plain text to QQ goes straight through
 * ShareDispatcher; image, link and other text shares go through obtainAction. openApp repeats the
 * install check and launches the app, reporting success as a Boolean.
 */
package com.quasavex.assistantphone.share

import android.app.Activity
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.sharebase.IShareService
import com.bytedance.quasavex.sharebase.ShareContent
import com.bytedance.quasavex.sharebase.ShareResult
import com.bytedance.quasavex.sharebase.ShareTo
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import app.share.SimpleShareCallback
import app.share.ShareFailureToast
import app.share.dispatch.ShareDispatcher
import java.io.File

class ShareService : IShareService {

    companion object {
        const val TAG = "ShareService"
    }

    /**
     * Builds a ShareAction bound to this activity, with the Umeng platform for the given target;
     * the when is an expression, so it must cover every ShareTo value.
     */
    private fun Activity.obtainAction(shareTo: ShareTo): ShareAction {
        return ShareAction(this).setPlatform(
            when (shareTo) {
                ShareTo.Wexin -> SHARE_MEDIA.WEIXIN
                ShareTo.QQ -> SHARE_MEDIA.QQ
                ShareTo.Weibo -> SHARE_MEDIA.SINA
                ShareTo.Qzone -> SHARE_MEDIA.QZONE
                ShareTo.WechatMoments -> SHARE_MEDIA.WEIXIN_CIRCLE
                ShareTo.Discord -> TODO()
                ShareTo.WhatsApp -> TODO()
                ShareTo.Messenger -> TODO()
                ShareTo.Line -> TODO()
            }
        )
    }

    override fun doShare(
        activity: Activity,
        shareTo: ShareTo,
        content: ShareContent<*>,
        onResult: (ShareResult) -> Unit
    ) {
        Logger.i(TAG, "doShare() called with: activity = $activity, shareTo = $shareTo, content = $content")
        // Wexin and WechatMoments resolve to one package, and so do QQ and Qzone, so both targets
        // in each pair depend on the same installed app.
        val packageName = when (shareTo) {
            ShareTo.Wexin, ShareTo.WechatMoments -> "com.tencent.mm"
            ShareTo.QQ, ShareTo.Qzone -> "com.tencent.mobileqq"
            ShareTo.Weibo -> "com.sina.weibo"
            ShareTo.Discord -> "com.discord"
            ShareTo.WhatsApp -> "com.whatsapp"
            ShareTo.Messenger -> "com.facebook.orca"
            ShareTo.Line -> "jp.naver.line.android"
        }
        // Returns before any callback exists, so onResult is never invoked for a missing app; the
        // toast goes through runOnUiThread so it reaches the main thread whichever thread calls
        // doShare.
        if (!ShareDispatcher.isAppInstalled(activity, packageName)) {
            Logger.e(TAG, "shareTo $shareTo is not install")
            activity.runOnUiThread { GlobalUIManager.showToast("分享失败，该应用未安装！", null, null) }
            return
        }
        // Callbacks: start, finish, cancel, failure
        val shareCallback = SimpleShareCallback(
            {
                onResult(ShareResult.Start(shareTo))
            },
            {
                onResult(ShareResult.Finish(shareTo))
            },
            {
                onResult(ShareResult.Cancel(shareTo))
            },
            {
                // A failure never reaches onResult, so the caller sees only Start, Finish or
                // Cancel, and the user sees the failure toast.
                activity.runOnUiThread(ShareFailureToast(activity))
            }
        )
        if (content is ShareContent.PlainText) {
            if (shareTo == ShareTo.QQ) {
                try {
                    // Null text becomes an empty string; the callback is driven by hand here,
                    // calling its onResult with no start event once shareTextToQQ returns, and
                    // passing any Throwable to onError.
                    ShareDispatcher.shareTextToQQ(activity, content.data ?: "")
                    shareCallback.onResult(SHARE_MEDIA.QQ)
                } catch (ex: Throwable) {
                    shareCallback.onError(SHARE_MEDIA.QQ, ex)
                }
            } else {
                activity.obtainAction(shareTo)
                    .withText(content.data)
                    .setCallback(shareCallback)
                    .share()
            }
        } else if (content is ShareContent.Image) {
            val imageData = content.data
            // A non-empty url wins over a non-empty filePath; with neither, or with null data,
            // uMImage is null and is still handed to withMedia.
            val uMImage = when {
                !imageData?.url.isNullOrEmpty() -> {
                    UMImage(activity, imageData?.url)
                }
                !imageData?.filePath.isNullOrEmpty() -> {
                    UMImage(activity, File(imageData?.filePath))
                }
                else -> null
            }
            val share = activity.obtainAction(shareTo)
            share.withMedia(uMImage)
                .setCallback(shareCallback)
                .share()
        } else if (content is ShareContent.Link) {
            // The link is always sent as a web card of url, title and description, with a
            // thumbnail image built from thumbUrl.
            activity.obtainAction(shareTo)
                .withMedia(
                    UMWeb(
                        content.data.url,
                        content.data.title,
                        content.data.desc,
                        UMImage(activity, content.data.thumbUrl)
                    )
                )
                .setCallback(shareCallback)
                .share()
        }
    }

    override fun openApp(activity: Activity, shareTo: ShareTo): Boolean {
        val packageName = when (shareTo) {
            ShareTo.Wexin -> "com.tencent.mm"
            ShareTo.QQ -> "com.tencent.mobileqq"
            ShareTo.Discord -> "com.discord"
            ShareTo.WhatsApp -> "com.whatsapp"
            ShareTo.Messenger -> "com.facebook.orca"
            ShareTo.Line -> "jp.naver.line.android"
            else -> "com.sina.weibo"
        }
        Logger.i(TAG, "openApp $shareTo --> $packageName")
        // A missing app and a launch exception both return false, so the caller cannot tell the
        // two apart; only the log says which.
        if (!ShareDispatcher.isAppInstalled(activity, packageName)) {
            Logger.e(TAG, "shareTo $shareTo is not install")
            return false
        }
        try {
            ShareDispatcher.launchApp(activity, packageName)
        } catch (e: Exception) {
            Logger.e(TAG, "openApp error:$e")
            return false
        }
        return true
    }

}
