/*
 * Sets up Timon and its permission hint manager at startup, but only in the main process. The task
 * first registers teen-mode and basic-mode referees and sets PermissionKeeperManager flags. It
 * then collects the channel, aid, version name and update version code and passes them to
 * Timon.init. Next it calls PermissionKeeperManager.init and gives the manager two maps, keyed by
 * the same permission names, that hold the localized hint titles and contents. Calls that throw
 * are not caught here, so a parse failure stops the task before Timon.init and the steps after it
 * run.
 */
package com.bytedance.quasavex.inittasks

import android.Manifest
import app.core.ChannelReader
import app.core2.ProcessChecker
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.applog.AppLog
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.timon.permission_keeper.manager.PermissionKeeperManager
import com.bytedance.timonbase.TMInitialExtra
import com.bytedance.timonkit.Timon
import com.quasavex.assistantphone.R

/**
 * The earliest and latest periods are the same, so the task is pinned to APP_SUPER2ONCREATEEND.
 * mustRunInMainThread forces it onto the main thread.
 */
@InitTask(
    moduleName = "InitTimonTask",
    desc = "PermissionMask初始化",
    mustRunInMainThread = true,
    earliestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
    latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
    id = "InitTimonTask",
    getExecutePriority = -100
)
class InitTimonTask : IInitTask() {
    override fun run() {
        Logger.d("", "InitTimonTask start")

        // In any other process the body is skipped entirely, so neither Timon nor
        // PermissionKeeperManager is initialized there.
        if (ProcessChecker.ProcessCheckerHolder.INSTANCE.isMainProcess(LaunchApplication.sApplication)) {
            //青少年模式参数定义
            Timon.registerTeenModeReferee { false }
            // Both referee lambdas return false unconditionally, whatever state Timon queries them
            // in.
            Timon.registerBasicModeReferee { false }
            // The same Application instance is reused for Timon.init, PermissionKeeperManager.init
            // and every string lookup below.
            val application = LaunchApplication.sApplication

            // These flags are assigned on the manager object before its init call further down.
            // They pair enable = false with alwaysShowPermissionHint = true.
            with(PermissionKeeperManager) {
                enable = false

                alwaysShowPermissionHint = true
            }

            val channel: String = ChannelReader.ChannelHolder.INSTANCE.channel
            // Integer.parseInt throws NumberFormatException if aid is not a plain decimal int.
            // Nothing here catches it, so it leaves run and the steps after it are skipped.
            val aid = Integer.parseInt(AppInfo.getInstatnce().aid)
            val versionName = ServiceManager.getService(AppInfoProvider::class.java).versionName
            // The update version code is read as a String and parsed to a Long. Like aid, a
            // non-numeric value throws out of run.
            val updateVersionCode =
                java.lang.Long.parseLong(AppInfo.getInstatnce().updateVersionCode)
            // The second argument is a fixed literal. Only the version name and update version
            // code come from app metadata.
            val initExtra = TMInitialExtra(
                versionName,
                100901,
                updateVersionCode,
            )
            // The device id is passed as a lambda, so AppLog.getDid() is read each time Timon
            // invokes it rather than once here. A null id is replaced with an empty string so the
            // supplier never returns null.
            Timon.init(channel, aid, { AppLog.getDid() ?: "" }, application, initExtra)

            // PermissionKeeperManager.init runs after Timon.init and after the flags above were
            // set. setPermissionHint is called only after init.
            PermissionKeeperManager.init(
                application,
                true,
                false,
            )
            // Titles are resolved now through getString, so they use the locale active at startup.
            // Several permissions share one resource: the two media permissions and both
            // external-storage permissions all map to the storage title, and fine and coarse
            // location share the location title. POST_NOTIFICATIONS and the two Bluetooth
            // permissions are keyed by literal strings.
            val permissionTitle = mapOf(
                Pair(
                    Manifest.permission.READ_MEDIA_IMAGES, application.getString(
                        R.string.storage_request_notification_title
                    )
                ),
                Pair(
                    Manifest.permission.READ_MEDIA_VIDEO, application.getString(
                        R.string.storage_request_notification_title
                    )
                ),
                Pair(
                    "android.permission.POST_NOTIFICATIONS", application.getString(
                        R.string.bluetooth_request_notification_post_notifications_title
                    )
                ),
                Pair(
                    Manifest.permission.READ_EXTERNAL_STORAGE, application.getString(
                        R.string.storage_request_notification_title
                    )
                ),
                Pair(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, application.getString(
                        R.string.storage_request_notification_title
                    )
                ),
                Pair(
                    Manifest.permission.READ_PHONE_STATE, application.getString(
                        R.string.phonestate_request_notification_title
                    )
                ),
                Pair(
                    Manifest.permission.ACCESS_FINE_LOCATION, application.getString(
                        R.string.location_request_notification_title
                    )
                ),
                Pair(
                    Manifest.permission.ACCESS_COARSE_LOCATION, application.getString(
                        R.string.location_request_notification_title
                    )
                ),
                Pair(
                    Manifest.permission.CAMERA, application.getString(
                        R.string.camera_request_notification_title
                    )
                ),
                Pair(
                    Manifest.permission.RECORD_AUDIO, application.getString(
                        R.string.audio_request_notification_title
                    )
                ),
                Pair(
                    "android.permission.BLUETOOTH_SCAN", application.getString(
                        R.string.bluetooth_scan_notification_title
                    )
                ),
                Pair(
                    "android.permission.BLUETOOTH_CONNECT", application.getString(
                        R.string.bluetooth_connect_notification_title
                    )
                )
            )

            // The content map uses the same twelve keys as permissionTitle, so every permission
            // that has a title also has a body text. A key added to one map needs a matching entry
            // in the other.
            val permissionContent = mapOf(
                Pair(
                    Manifest.permission.READ_MEDIA_IMAGES, application.getString(
                        R.string.storage_request_notification_content
                    )
                ),
                Pair(
                    Manifest.permission.READ_MEDIA_VIDEO, application.getString(
                        R.string.storage_request_notification_content
                    )
                ),
                Pair(
                    "android.permission.POST_NOTIFICATIONS", application.getString(
                        R.string.bluetooth_request_notification_post_notifications_content
                    )
                ),
                Pair(
                    Manifest.permission.READ_EXTERNAL_STORAGE, application.getString(
                        R.string.storage_request_notification_content
                    )
                ),
                Pair(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, application.getString(
                        R.string.storage_request_notification_content
                    )
                ),
                Pair(
                    Manifest.permission.READ_PHONE_STATE, application.getString(
                        R.string.phonestate_request_notification_content
                    )
                ),
                Pair(
                    Manifest.permission.ACCESS_FINE_LOCATION, application.getString(
                        R.string.location_request_notification_content
                    )
                ),
                Pair(
                    Manifest.permission.ACCESS_COARSE_LOCATION, application.getString(
                        R.string.location_request_notification_content
                    )
                ),
                Pair(
                    Manifest.permission.CAMERA, application.getString(
                        R.string.camera_request_notification_content
                    )
                ),
                Pair(
                    Manifest.permission.RECORD_AUDIO, application.getString(
                        R.string.audio_request_notification_content
                    )
                ),
                Pair(
                    "android.permission.BLUETOOTH_SCAN", application.getString(
                        R.string.bluetooth_scan_notification_content
                    )
                ),
                Pair(
                    "android.permission.BLUETOOTH_CONNECT", application.getString(
                        R.string.bluetooth_connect_notification_content
                    )
                )
            )
            // The two maps are passed together. The manager receives a title and a content string
            // for each of the twelve permissions.
            PermissionKeeperManager.setPermissionHint(
                permissionTitle,
                permissionContent,
            )
        }
    }
}
