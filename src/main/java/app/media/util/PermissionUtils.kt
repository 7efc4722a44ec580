/*
 * Wraps runtime permission requests: the companion object builds permission sets fitted to the
 * running Android version and turns RxPermissions results into PermissionCallback calls. Each
 * request first checks the current grant state and calls onGranted synchronously if nothing is
 * missing, so the dialog is skipped. Otherwise RxPermissions shows the system dialog and emits one
 * combined Boolean, which a private observer maps to onGranted or onDenied.
 * requestPermissionsWithCheck and hasAllPermissions drop POST_NOTIFICATIONS below Android 13, so a
 * set made only of that permission counts as granted there. The arrays are built once when the
 * companion is initialised and never change afterwards.
 */
package app.media.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.observers.DisposableObserver

/**
 * 权限请求工具类
 *
 * **功能说明：**
 * 1. 提供两种权限请求方式：`requestPermissions` 和 `requestPermissionsWithCheck`（Android 13 以下忽略通知权限）
 * 2. 适配不同 Android 版本的存储权限变化
 * 3. 封装权限检查逻辑，简化调用代码
 *
 * **设计模式：**
 * - 观察者模式（通过 `DisposableObserver` 处理权限回调）
 *
 * @see PermissionCallback 权限请求回调接口
 *
 * **使用示例1：基础权限请求**
 * ```kotlin
 * // 相机+存储权限
 * PermissionUtils.requestStorageAndCameraPermissions(
 *     activity = this,
 *     callback = object : PermissionCallback {
 *         override fun onGranted() {
 *             // 权限授予成功逻辑
 *         }
 *         override fun onDenied() {
 *             // 权限拒绝逻辑
 *         }
 *     }
 * )
 * ```
 *
 * **使用示例2：带检查的权限请求**
 * ```kotlin
 * // 通知权限（Android 13 以下视为已授权）
 * PermissionUtils.requestPermissionsWithCheck(
 *     activity = this,
 *     callback = callback,
 *     Manifest.permission.POST_NOTIFICATIONS
 * )
 * ```
 */
class PermissionUtils {

    /**
     * 权限助手（包含不同请求模式）
     *
     * **方法说明：**
     * - `requestPermissions`：请求权限
     * - `requestPermissionsWithCheck`：请求权限，Android 13 以下忽略 POST_NOTIFICATIONS
     * - `hasAllPermissions`：检查权限组授权状态
     *
     * **回调机制：**
     * 使用 RxJava 的 `DisposableObserver` 实现异步回调
     */
    companion object PermissionHelper {
        /** Callers reach the helper as PermissionUtils.helper. */
        @JvmField
        val helper: PermissionHelper = this

        /**
         * Read once when the companion initialises, so every array below is fixed for the process
         * lifetime.
         */
        private val sdkInt = Build.VERSION.SDK_INT

        /** 存储权限集合（图片/视频） */
        @JvmField
        val storagePermissions = when {
            // Order matters: the Android 13 check comes first. API 33 gives the two READ_MEDIA
            // permissions, API 28 gives read plus write, and API 29 to 32 fall through to read
            // only.
            sdkInt >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
                android.Manifest.permission.READ_MEDIA_IMAGES, // Android 13+ 细化媒体权限
                android.Manifest.permission.READ_MEDIA_VIDEO
            )

            sdkInt <= Build.VERSION_CODES.P -> arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, // 传统读取权限
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE // 传统写入权限
            )

            else -> arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE) // Android 10-12 仅请求读取权限
        }

        /** 存储权限+相机集合 */
        @JvmField
        val storageAndCameraPermissions = when {
            // Same version split as storagePermissions, with CAMERA added to each set.
            sdkInt >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
                android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.CAMERA // 相机权限
            )

            sdkInt <= Build.VERSION_CODES.P -> arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
            )

            else -> arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA // Android 10-12 不请求 WRITE_EXTERNAL_STORAGE
            )
        }

        /** Android 9 及以下的传统存储权限，其他版本为空 */
        @JvmField
        val legacyStoragePermissions = if (sdkInt <= Build.VERSION_CODES.P) {
            arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            // From Android 10 onward this is empty, so requestLegacyStoragePermissions passes no
            // permissions at all.
            emptyArray()
        }

        /** 完整媒体权限集合（包含音频） */
        @JvmField
        val mediaPermissions = when {
            // Extends storageAndCameraPermissions with RECORD_AUDIO for every version branch.
            sdkInt >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
                android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO // 录音权限
            )

            sdkInt <= Build.VERSION_CODES.P -> arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO
            )

            else -> arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO
            )
        }

        /**
         * 快速请求存储权限（图片）
         * @param activity 当前 Activity 上下文，为 null 时不做任何处理
         * @param callback 权限回调接口
         */
        @JvmStatic
        fun requestStoragePermissions(
            activity: Activity?,
            callback: PermissionCallback
        ) {
            // The spread operator passes the array's elements as separate vararg entries.
            requestPermissions(
                activity, callback,
                // 对应版本的存储权限数组
                *storagePermissions
            )
        }

        /**
         * 快速请求存储+相机权限（图片）
         */
        @JvmStatic
        fun requestStorageAndCameraPermissions(
            activity: Activity?,
            callback: PermissionCallback
        ) {
            requestPermissions(
                activity, callback,
                *storageAndCameraPermissions
            )
        }

        /**
         * 请求传统存储权限（仅 Android 9 及以下有内容）
         */
        @JvmStatic
        fun requestLegacyStoragePermissions(
            activity: Activity?,
            callback: PermissionCallback
        ) {
            requestPermissions(
                activity, callback,
                *legacyStoragePermissions
            )
        }

        /**
         * 检查外部存储写入权限是否授予
         * @param context 上下文对象
         * @return true-已授权，false-未授权
         *
         * **适用版本：**
         * - Android 10 (API 29) 及以上：直接返回 true
         * - Android 9 及以下：检查 WRITE_EXTERNAL_STORAGE 权限
         */
        @JvmStatic
        fun isStoragePermissionGranted(context: Context): Boolean {
            // From Android 10 the method returns true without asking the system.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                true
            } else {
                ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            }
        }

        /**
         * 请求应用权限
         * @param activity 当前上下文
         * @param callback 权限回调
         * @param permissions 要请求的权限数组
         */
        fun requestPermissions(
            activity: Activity?,
            callback: PermissionCallback?,
            vararg permissions: String
        ) {
            // A null activity or callback makes the call a silent no-op: no dialog and no
            // callback.
            if (activity == null || callback == null) return

            // 快速返回：如果全部权限已授权
            if (com.blankj.utilcode.util.PermissionUtils.isGranted(*permissions)) {
                // Runs synchronously on the caller's thread before the method returns, with no
                // dialog shown.
                callback.onGranted()
                return
            }

            // 使用 RxPermissions 发起请求
            RxPermissions(activity)
                .request(*permissions)
                .subscribe(SingleRequestObserver(callback))
        }

        /**
         * 请求权限（授权检查时 Android 13 以下忽略 POST_NOTIFICATIONS）
         *
         * @param permissions 可能包含 POST_NOTIFICATIONS
         */
        fun requestPermissionsWithCheck(
            activity: Activity?,
            callback: PermissionCallback,
            vararg permissions: String
        ) {
            // Only activity is checked, since callback is non-null by type.
            if (activity == null) return

            // 检查所有权限是否已授予（含特殊权限处理）
            if (hasAllPermissions(*permissions)) {
                // Example: below Android 13, a request for POST_NOTIFICATIONS alone reaches here
                // at once, since hasAllPermissions sees an empty remainder.
                callback.onGranted()
            } else {
                // Below Android 13 POST_NOTIFICATIONS is left out of the request as well as the
                // pre-check.
                val requested = permissions.filterNot { permission ->
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                            permission == android.Manifest.permission.POST_NOTIFICATIONS
                }.toTypedArray()
                // requested applies the same filter as hasAllPermissions, so reaching this branch
                // means at least one permission remains to ask for.
                RxPermissions(activity)
                    .request(*requested)
                    .subscribe(MultiRequestObserver(callback))
            }
        }

        /**
         * 检查权限组授权状态
         * 包含特殊权限处理逻辑：
         * - Android 13 以下的 POST_NOTIFICATIONS 视为已授权
         */
        fun hasAllPermissions(vararg permissions: String): Boolean {
            // Example: on API 32, [POST_NOTIFICATIONS, CAMERA] leaves [CAMERA], so only the camera
            // grant decides the result.
            val remaining = permissions.filterNot { permission ->
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                        permission == android.Manifest.permission.POST_NOTIFICATIONS
            }.toTypedArray()

            // An empty remainder, including an empty input, counts as fully granted.
            return remaining.isEmpty() ||
                    com.blankj.utilcode.util.PermissionUtils.isGranted(*remaining)
        }

        /**
         * requestPermissions 的请求结果观察者
         */
        private class SingleRequestObserver constructor(
            private val callback: PermissionCallback
        ) : DisposableObserver<Boolean>() {
            /**
             * RxPermissions request emits one Boolean that is true only when every requested
             * permission was granted.
             */
            override fun onNext(granted: Boolean) {
                if (granted) {
                    callback.onGranted()
                } else {
                    callback.onDenied()
                }
            }

            /**
             * An error calls neither onGranted nor onDenied, so the caller gets no callback for
             * that request.
             */
            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
                dispose()
            }

            /**
             * Disposing after the single result frees the observer's subscription.
             */
            override fun onComplete() {
                dispose()
            }
        }

        /**
         * requestPermissionsWithCheck 的请求结果观察者
         */
        private class MultiRequestObserver constructor(
            private val callback: PermissionCallback
        ) : DisposableObserver<Boolean>() {
            /**
             * Same mapping as SingleRequestObserver: one combined result, true only if every
             * requested permission was granted.
             */
            override fun onNext(granted: Boolean) {
                if (granted) {
                    callback.onGranted()
                } else {
                    callback.onDenied()
                }
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
                dispose()
            }

            override fun onComplete() {
                dispose()
            }
        }
    }

    /**
     * 权限请求回调接口
     *
     * **回调时机：**
     * 1. 权限已全部授予时直接回调 onGranted
     * 2. 否则在用户完成系统弹窗操作后根据授权结果触发对应方法
     */
    interface PermissionCallback {
        /** 权限全部授予时的回调 */
        fun onGranted()

        /** 任一权限被拒绝时的回调 */
        fun onDenied()
    }
}
