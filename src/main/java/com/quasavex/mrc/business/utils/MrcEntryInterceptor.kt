/*
 * Blocks routes whose path starts with /connect/mrc until camera and microphone are granted, plus
 * storage below Android 10. The router calls matchInterceptRules first, and onInterceptRoute runs
 * only when a permission is still missing. It drops the route, asks for the permissions, and once
 * all are granted opens the same URL again with the original extras. On that second pass the rule
 * no longer matches, so the route goes through. Denials are shown through the injected
 * MrcEntryToaster.
 */
package com.quasavex.mrc.business.utils

import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.PermissionUtils
import com.bytedance.router.RouteIntent
import com.bytedance.router.SmartRouter
import com.bytedance.router.interceptor.IInterceptor
import com.quasavex.assistantphone.R

class MrcEntryInterceptor(private val toaster: MrcEntryToaster) : IInterceptor {

    /**
     * Always returns true, so the original navigation is dropped even if the user denies the
     * request; only the grant callback navigates.
     */
    override fun onInterceptRoute(context: Context?, intent: RouteIntent?): Boolean {
        checkPermissions {
            redirect(context, intent)
        }
        return true
    }

    override fun matchInterceptRules(intent: RouteIntent?): Boolean {
        val isConnectPath = intent?.path?.startsWith("/connect/mrc") ?: false
        // PermissionUtils 的权限组
        val permissions = mutableListOf("CAMERA", "MICROPHONE")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add("STORAGE")
        }
        val isRequestPermissions = !PermissionUtils.isGranted(*permissions.toTypedArray())
        return isConnectPath and isRequestPermissions
    }

    private fun redirect(context: Context?, intent: RouteIntent?) {
        SmartRouter.buildRoute(context, intent?.url).also {
            // With no extras, the early return skips withParam, but the route is still opened with
            // the URL alone.
            it.withParam(intent?.extra?.extras ?: return@also)
        }.open()
    }

    private fun checkPermissions(onAllGranted: () -> Unit) {
        val permissions = mutableListOf("CAMERA", "MICROPHONE")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add("STORAGE")
        }
        PermissionUtils.permission(*permissions.toTypedArray())
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    onAllGranted.invoke()
                }

                override fun onDenied() {
                    LogUtils.d(
                        this@MrcEntryInterceptor.javaClass.simpleName,
                        "MRC---- 没有权限-----"
                    )
                    // Only the first missing group, camera before microphone, gets a toast; a
                    // denied storage group on its own shows nothing.
                    when {
                        !PermissionUtils.isGranted("CAMERA") ->
                            toaster.showMrcEntryToast(
                                CommonUtils.getResString(R.string.allow_camera)
                            )
                        !PermissionUtils.isGranted("MICROPHONE") ->
                            toaster.showMrcEntryToast(
                                CommonUtils.getResString(R.string.allow_micro)
                            )
                    }
                }
            }).request()
    }
}
