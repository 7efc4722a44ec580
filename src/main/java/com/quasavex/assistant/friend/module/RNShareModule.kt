/*
 * Exposes clipboard copying and app launching to React Native. copyToPasteboard writes plain text
 * through setPrimaryClipWithHook, where a pre-invoke hook may stop the write before it reaches the
 * system. doShare checks the target string and the content map, then passes the mapped ShareTo to
 * openApp, which launches the matching package if it is installed. Every path settles the promise:
 * bad input gives an error result, and a failed launch resolves as false. The module registers for
 * host lifecycle events when it is built and unregisters on host destroy.
 */
package com.quasavex.assistant.friend.module

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.quasavex.sharebase.ShareContent
import com.bytedance.quasavex.sharebase.ShareTo
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.turbomodule.core.interfaces.TurboModule
import app.core.feature.share.util.ShareDispatcher
import app.shared.react.utils.resolveError
import app.shared.react.utils.resolveSuccess

class RNShareModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), LifecycleEventListener, TurboModule {
    companion object {
        private const val TAG = "RNShareModule"
    }
    /**
     * This registration pairs with the removal in onHostDestroy, which keeps this listener from
     * staying attached to the context.
     */
    init {
        reactContext.addLifecycleEventListener(this)
    }

    override fun getName(): String {
        // JavaScript finds the module by this string, not by the class name, so changing it breaks
        // callers.
        return "PicoShareModule"
    }

    override fun onHostResume() {

    }

    override fun onHostPause() {

    }

    override fun onHostDestroy() {
        Logger.i(TAG, "onHostDestroy")
        reactApplicationContext.removeLifecycleEventListener(this)
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun copyToPasteboard(content: String, promise: Promise) {
        Logger.d(
            TAG,
            "copyToPasteboard content = $content, promise = $promise"
        )
        // Any exception from the service lookup or the clip write becomes an error result carrying
        // the exception text, so it never reaches the bridge.
        runCatching {
            val clipboardManager =
                reactApplicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

            clipboardManager?.let {
                val clip = ClipData.newPlainText("share", content)
                setPrimaryClipWithHook(clipboardManager, clip)
            }

            // The promise resolves true whenever a ClipboardManager was found, including when the
            // hook intercepted the write.
            clipboardManager?.let { promise.resolveSuccess(true) }
                ?: promise.resolveError(code = -1, error = "get ClipboardManager failed.")
        }.onFailure {
            promise.resolveError(code = -1, error = "get ClipboardManager failed:$it")
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun doShare(target: String, content: ReadableMap, promise: Promise) {
        Logger.d(
            TAG,
            "doShare() called with: target = $target, content = $content" +
                ", promise = $promise"
        )
        val activity =
            reactApplicationContext.currentActivity ?: return promise.resolveError(
                code = -1,
                error = "activity is null"
            )
        // Matching is exact and case-sensitive; for example "qq" misses the "QQ" entry, resolves
        // with "Do not support qq" and returns.
        val shareTarget = when (target) {
            "Wexin" -> ShareTo.Wexin
            "QQ" -> ShareTo.QQ
            "Discord" -> ShareTo.Discord
            "Messenger" -> ShareTo.Messenger
            "WhatsApp" -> ShareTo.WhatsApp
            "Line" -> ShareTo.Line
            else -> null
        } ?: run {
            promise.resolveError(code = -1, error = "Do not support $target")
            return
        }
        // A null type becomes an empty string, which is unsupported and produces "Cannot handle
        // content type [  ]".
        val shareContent = content.getString("type").orEmpty()
        // Only "PlainText" passes; any other type settles the promise with an error before any app
        // is launched.
        val shareContentObj = when (shareContent) {
            "PlainText" -> ShareContent.PlainText(content.getString("content"))
            else -> null
        } ?: run {
            promise.resolveError(
                code = -1,
                error = "Cannot handle content type [ $shareContent ]"
            )
            return
        }
        // Errors from openApp are logged and resolve as false, so the caller sees the same result
        // as for an app that is not installed.
        try {
            val result = openApp(activity, shareTarget)
            promise.resolveSuccess(result)
        } catch (t: Throwable) {
            Logger.e(TAG, "openApp got error ", t)
            promise.resolveSuccess(false)
        }
    }

    /**
     * Maps the target to a package id, checks installation through ShareDispatcher and launches
     * that package; returns true only when the app is installed and launchApp throws no Exception.
     */
    private fun openApp(activity: Activity, shareTo: ShareTo): Boolean {
        val pkgName = when (shareTo) {
            ShareTo.Wexin -> "com.tencent.mm"
            ShareTo.QQ -> "com.tencent.mobileqq"
            ShareTo.Discord -> "com.discord"
            ShareTo.Messenger -> "com.facebook.orca"
            ShareTo.WhatsApp -> "com.whatsapp"
            ShareTo.Line -> "jp.naver.line.android"
            else -> "com.sina.weibo"
        }
        return if (ShareDispatcher.isAppInstalled(activity, pkgName)) {
            try {
                ShareDispatcher.launchApp(activity, pkgName)
                true
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }
    }

    /**
     * Passes the receiver, the argument array, the return type and the JVM descriptor to the hook;
     * an intercepted result skips the system call, so the clipboard is left unchanged.
     */
    private fun setPrimaryClipWithHook(
        clipboardHook: ClipboardManager,
        clip: ClipData
    ) {
        val result = HeliosApiHook().preInvoke(
            101807, "android/content/ClipboardManager", "setPrimaryClip", clipboardHook,
            arrayOf<Any>(clip), "void", ExtraInfo(false, "(Landroid/content/ClipData;)V")
        )
        if (result.isIntercept()) {
            return
        }
        clipboardHook.setPrimaryClip(clip)
    }
}
