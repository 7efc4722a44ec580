/*
 * Shows toasts and snackbars that React Native requests, always running the UI work on the main
 * thread. showToast picks the presentation from the numeric type in ToastType: a plain toast, a
 * snackbar with one action button, or a toast posted after a delay. For both toast kinds the
 * promise resolves at once. For the snackbar, both callbacks receive the same BooleanRef and the
 * promise, so they settle it between them.
 */
package com.quasavex.assistant.friend.module

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.design.GlobalUIManager
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.turbomodule.core.interfaces.TurboModule
import app.runnables.MainThreadUtils
import app.dialog.listeners.ResolveIfNotClicked
import app.dialog.listeners.ResolveTrueOnClick
import app.dialog.listeners.ShowToast
import app.shared.react.utils.resolveSuccess
import kotlin.jvm.internal.Ref.BooleanRef

class RNToastModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), LifecycleEventListener, TurboModule {
    companion object {
        private const val TAG = "RNToastModule"
    }
    init {
        reactContext.addLifecycleEventListener(this)
    }

    override fun getName(): String {
        return "ToastModule"
    }

    override fun onHostResume() {
        Logger.i(TAG, "onHostResume")
    }

    override fun onHostPause() {
        Logger.i(TAG, "onHostPause")
    }

    override fun onHostDestroy() {
        Logger.i(TAG, "onHostDestroy")
        reactApplicationContext.removeLifecycleEventListener(this)
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun showToast(
        message: String,
        durationDouble: Double,
        type: Int,
        buttonTitle: String,
        promise: Promise
    ) {
        MainThreadUtils.runOnMainThread {
            // type is compared with the Int codes in ToastType, so JavaScript sends 0, 1 or 2; for
            // example, 2 takes the delayed branch.
            when (type) {
                ToastType.Text.type -> {
                    promise.resolveSuccess(true)
                    when (durationDouble) {
                        1.0 -> {
                            reactApplicationContext.applicationContext
                            GlobalUIManager.showToast(message, null, null)
                        }
                        else -> {
                            reactApplicationContext.applicationContext
                            GlobalUIManager.showToast(message, null, null)
                        }
                    }
                }
                ToastType.SnackBarWithoutIcon.type -> {
                    // A new flag is made for each call, so this snackbar's two callbacks share
                    // state only with each other and not with another snackbar.
                    val flag = BooleanRef()
                    GlobalUIManager.showSnackbar(
                        message,
                        buttonText = buttonTitle,
                        dismissCallback = ResolveIfNotClicked(flag, promise),
                        actionCallback = ResolveTrueOnClick(flag, promise)
                    )
                }
                ToastType.DelayText.type -> {
                    promise.resolveSuccess(true)
                    // The toast is posted 500 ms later, after the promise has already resolved
                    // true, so the caller does not wait for it to appear.
                    MainThreadUtils.post(
                        ShowToast(
                            durationDouble,
                            this@RNToastModule,
                            message
                        ),
                        500L
                    )
                }
            }
        }
    }

    /**
     * These integer codes are the values JavaScript sends; changing them breaks existing callers.
     */
    enum class ToastType(val type: Int) {
        Text(0),
        SnackBarWithoutIcon(1),
        DelayText(2)
    }
}
