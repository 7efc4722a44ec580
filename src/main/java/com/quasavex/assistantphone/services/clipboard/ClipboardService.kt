/*
 * Watches the process lifecycle and, shortly after each app resume, checks a logged-in user's
 * clipboard for a share code. init registers the observer, and each ON_RESUME launches a coroutine
 * that calls onAppForeground, which checks the login and then runs read. read takes the first clip
 * item, cuts it to 500 characters, looks for text between percent signs, clears the clipboard and
 * sends the cut text to the share API. A successful response goes to onShareCodeResult, which for
 * the friend_apply scene opens an RN route dialog over the top activity. Every clipboard call goes
 * through the hook wrappers at the end.
 */
package com.quasavex.assistantphone.services.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.mpaas.activity.ActivityStack
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.user.IPicoUserService
import com.quasavex.assistantphone.api.GetShareInfoRequest
import com.quasavex.assistantphone.api.GetShareInfoResponse
import com.quasavex.assistantphone.api.ShareApiService
import app.network2.ApiInvoker as ApiCallWrapper
import app.network2.ApiRegistry
import app.network2.ServiceFactory as ApiFactory
import app.network2.ApiResult
import app.route.rn.RNRoutePath as RnRoutePath
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.min

class ClipboardService : IClipboardService {
    companion object {
        private const val TAG = "ClipboardService"
    }

    /**
     * Built on first use from the registered ShareApiService definition; without one, that first
     * access throws IllegalArgumentException, which onAppForeground catches and logs.
     */
    private val shareApi: ApiCallWrapper<ShareApiService> by lazy {
        ApiRegistry.findApiDefine(ShareApiService::class.java)?.let {
            ApiCallWrapper(ApiFactory.create(it))
        } ?: throw IllegalArgumentException("no api defined for ${ShareApiService::class.java}")
    }

    /**
     * A getter, so each access looks the service up again; a null application gives null, which
     * read treats as an empty clipboard.
     */
    private val clipboardManager: ClipboardManager?
        get() = LaunchApplication.sApplication?.let {
            ContextCompat.getSystemService(it, ClipboardManager::class.java)
        }

    /**
     * Greedy: in "a %x% b %y%" the match is "%x% b %y%", from the first percent sign to the last;
     * "%%" does not match because at least one character must sit between them.
     */
    private val shareCodePattern = Regex("%.+%")

    /**
     * An empty login user id stops here, so a logged-out user's clipboard is not read; any
     * throwable from read is logged and swallowed.
     */
    internal suspend fun onAppForeground() {
        val userService = ServiceManager.getService(IPicoUserService::class.java)
        if (userService.getLoginUserId().isEmpty()) {
            Logger.d(TAG, "onAppForeground but not login")
            return
        }
        try {
            read()
        } catch (e: Throwable) {
            Logger.e(TAG, "got error during read clipboard $e")
        }
    }

    /**
     * A null response or null scenes becomes an empty string and is logged as unknown.
     */
    private fun onShareCodeResult(response: GetShareInfoResponse?) {
        val scenes = response?.scenes ?: ""
        when (scenes) {
            "friend_apply" -> {
                val profile = response?.user_info ?: return
                val myUid = ServiceManager.getService(IPicoUserService::class.java).getLoginUserId()
                // A code that names the logged-in user opens nothing.
                if (myUid == profile.accountId) {
                    return
                }
                val topActivity = ActivityStack.getTopActivity()
                val userInfo = response?.user_info
                if (userInfo != null) {
                    userInfo.run {
                        val isFriend = relationInfo?.friendType?.isMyFriend() == true
                        // Flags are sent as "1"/"0": a blocked, online non-friend gives isFriend
                        // "0", isOnlie "1", isBlockByMe "1"; a null relationInfo counts as neither
                        // friend nor blocked.
                        val port = mapOf(
                            "uid" to accountId,
                            "avatar" to avatar,
                            "gender" to gender.value,
                            "nickName" to obtainDisplayName(),
                            "intro" to intro,
                            "isFriend" to if (isFriend) "1" else "0",
                            "isOnlie" to if (onlineStatus.isOnline()) "1" else "0",
                            "isBlockByMe" to if (relationInfo?.block != true) "0" else "1",
                            "translucent" to "true",
                        )
                        val schema = RnRoutePath.buildRnUri(
                            "MyFriendCodeInfoDialogPage", port
                        )
                        RnRoutePath.uriService.handleSchema(topActivity, schema)
                    }
                } else {
                    Logger.i("RNRoutePath", "showFriendCodeInfo profile is null")
                }
            }
            else -> {
                Logger.w(TAG, "unknown scenes $scenes")
            }
        }
    }


    private suspend fun read() {
        // Only the first item of the primary clip is read; a missing manager, clip or text ends
        // here as empty.
        val text = clipboardManager?.let { getPrimaryClip(it) }?.getItemAt(0)?.text ?: ""
        if (text.isEmpty()) {
            return
        }

        // A 1200-character clip is cut to its first 500; both the match and the request use this
        // cut text, so a code past that point is not found.
        val limitString = text.subSequence(0, min(500, text.length))
        Logger.i(TAG, "read: $limitString")
        val matchResult = shareCodePattern.find(limitString)
        Logger.i(TAG, "match result ${matchResult?.value}")
        if (matchResult == null) return

        // Clearing happens only after a match, so the same code is not sent again on the next
        // resume; below API 28 clearPrimaryClip is unavailable, so an empty plain-text clip is
        // written instead. A failed clear is logged and the request still goes ahead.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                clipboardManager?.let { clearPrimaryClip(it) }
            } else {
                clipboardManager?.let { setPrimaryClip(it, ClipData.newPlainText("", "")) }
            }
            // Reads the clip again only to log what is left after clearing.
            val text = clipboardManager?.let { getPrimaryClip(it) }?.getItemAt(0)?.text
            Logger.i(TAG, "after clear: $text")
        } catch (e: Throwable) {
            Logger.i(TAG, "clear failed", e)
        }

        // The whole cut text, not just the matched part, is sent.
        val result = shareApi.request {
            it.getShareInfo(GetShareInfoRequest(limitString.toString()))
        }
        if (result is ApiResult.Failed) {
            Logger.e(TAG, "GetShareResult failed $result")
        } else if (result is ApiResult.Success) {
            Logger.i(TAG, "GetShareResult ${result.data}")
            onShareCodeResult(result.data as GetShareInfoResponse)
        }
    }

    /**
     * Calling this more than once adds another observer, so each resume would read the clipboard
     * once per call.
     */
    override fun init() {
        Logger.d(TAG, "ClipboardService init ")
        // read the clipboard whenever the app comes to the foreground
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { lifeOwner, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // wait 200 ms before reading the clipboard
                    ProcessLifecycleOwner.get().lifecycleScope.launch {
                        delay(200)
                        onAppForeground()
                    }
                }
                else -> {
                }
            }
        })
    }

    // Clipboard access goes through the Helios API hook, which may intercept the call
    private fun clearPrimaryClip(manager: ClipboardManager) {
        // When the hook reports interception, the method returns without touching the clipboard.
        if (HeliosApiHook().preInvoke(
                101800, "android/content/ClipboardManager",
                "clearPrimaryClip", manager, arrayOf<Any>(), "void", ExtraInfo(false, "()V")
            ).isIntercept()
        ) return
        manager.clearPrimaryClip()
    }

    private fun getPrimaryClip(manager: ClipboardManager): ClipData? {
        val result = HeliosApiHook().preInvoke(
            101803, "android/content/ClipboardManager",
            "getPrimaryClip", manager, arrayOf<Any>(), "android.content.ClipData", ExtraInfo(false, "()Landroid/content/ClipData;")
        )
        // When intercepted, the hook's return value, possibly null, replaces the real clip.
        return if (result.isIntercept()) result.getReturnValue() as ClipData? else manager.primaryClip
    }

    private fun setPrimaryClip(manager: ClipboardManager, data: ClipData) {
        if (HeliosApiHook().preInvoke(
                101807, "android/content/ClipboardManager",
                "setPrimaryClip", manager, arrayOf<Any>(data), "void", ExtraInfo(false, "(Landroid/content/ClipData;)V")
            ).isIntercept()
        ) return
        // Reached only when the hook did not intercept; the data is also handed to the hook as its
        // single argument.
        manager.setPrimaryClip(data)
    }

    fun doAskUserToPermitReadclipboard() {
    }
}
