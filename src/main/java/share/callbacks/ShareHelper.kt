/*
 * Routes a share request by shareStyle. Style 1 shares a link, either as a mini-program card sent
 * through ShareAction to SHARE_MEDIA.WEIXIN or through ShareDispatcher on the channel that
 * ShareManager resolves. Style 2 shares an image on an IO coroutine. A link share needs both a
 * non-empty path and a non-empty resolved channel, and is skipped silently without them. Only a
 * null activity yields AuthError.
 */
package share.callbacks

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.bbs.url.sharePictureByBase64
import app.bbs.url.sharePictureByUrl
import app.jsb.bridge.AuthResult
import app.share.ShareManager
import app.share.dispatch.ShareDispatcher
import com.umeng.socialize.Config
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object ShareHelper {
    /**
     * Parameter roles depend on the branch: for mini-programs, imageSubject becomes the
     * description and linkDesc the thumbnail source. For image shares, imageName goes to
     * sharePictureByBase64 and linkDesc to sharePictureByUrl.
     */
    @JvmStatic
    fun share2(
        context: Activity?,
        shareStyle: Int,
        method: String,
        path: String?,
        title: String?,
        imageSubject: String?,
        linkDesc: String?,
        imageName: String?,
        paramsJson: JSONObject?
    ): AuthResult {
        // 1. 空检查
        if (context == null) {
            return AuthResult.AuthError("")
        }

        // 2. 按分享类型处理
        when (shareStyle) {
            1 -> {
                // 分享链接
                // 特殊处理：微信小程序分享
                if (method == "wx_miniprogram" && paramsJson != null) {
                    val shareManager = ShareManager.getInstance()

                    // A null or empty path skips the share, but the method still returns success.
                    if (!TextUtils.isEmpty(path)) {
                        val miniProgram = UMMin(path)
                        miniProgram.title = title
                        miniProgram.setDescription(imageSubject)
                        miniProgram.setThumb(UMImage(context, linkDesc))
                        miniProgram.setUserName(paramsJson.optString("user_name"))
                        // The constructor's path and this path property come from different
                        // sources: the call argument versus the "path" key in paramsJson.
                        miniProgram.path = paramsJson.optString("path")

                        // 小程序类型非 0 时分享预览版
                        if (paramsJson.optInt("mini_program_type") != 0) {
                            // Both branches go through static Config members, so each mini-program
                            // share sets its type explicitly instead of inheriting whatever the
                            // previous share left.
                            Config.setMiniPreView()
                        } else {
                            // Type 0 shares the release build.
                            Config.MINITYPE = 0
                        }

                        // The resolved channel is only checked for emptiness; the platform stays
                        // SHARE_MEDIA.WEIXIN whatever channel comes back.
                        if (shareManager.resolveShareChannel(context, method).isNotEmpty()) {
                            ShareAction(context).withMedia(miniProgram)
                                .setPlatform(SHARE_MEDIA.WEIXIN).share()
                        }
                    }
                } else {
                    // 通用链接分享
                    val shareManager = ShareManager.getInstance()
                    if (!TextUtils.isEmpty(path)) {
                        // ShareDispatcher receives this resolved channel, not the raw method
                        // string.
                        val channel = shareManager.resolveShareChannel(context, method)
                        if(channel.isNotEmpty()){
                            ShareDispatcher.dispatch(
                                context,
                                channel,
                                path,
                                title,
                                imageSubject,
                                linkDesc,
                                null
                            )
                        }
                    }
                }
            }
            // imageName takes precedence over linkDesc; if both are null or blank, nothing is
            // shared.
            2 -> {
                // 分享图片
                if (!imageName.isNullOrBlank()) {
                    // The coroutine runs in the process-wide lifecycle scope on Dispatchers.IO,
                    // not tied to the activity's lifecycle. share2 returns without waiting, so
                    // failures inside the coroutine never reach the returned AuthResult.
                    ProcessLifecycleOwner.get()
                        .lifecycleScope
                        .launch(
                            Dispatchers.IO,
                            block = { sharePictureByBase64(context, imageName, method, title.orEmpty(), imageSubject.orEmpty()) }
                        )
                } else if (!linkDesc.isNullOrBlank()) {
                    // The argument order differs from the base64 call: the URL comes first, then
                    // the activity.
                    ProcessLifecycleOwner.get()
                        .lifecycleScope
                        .launch(
                            Dispatchers.IO,
                            block = { sharePictureByUrl(linkDesc, context, method, title.orEmpty(), imageSubject.orEmpty()) }
                        )
                }
            }
        }

        // Reached for every non-null activity, including unknown shareStyle values and shares
        // skipped by the checks above.
        return AuthResult.AuthSuccess(emptyMap())
    }
}
