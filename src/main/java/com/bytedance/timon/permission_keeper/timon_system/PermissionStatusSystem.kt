/*
 * For permission-check events, replaces the call's result with a scene-aware status and reports
 * the change. The system status comes from PermissionKeeperIgnore, and when the cert token maps to
 * a scene and the system grants the permission, SceneStore's stored status for that scene is used
 * instead. preInvoke returns true only after assigning the result; all other paths return false.
 */
package com.bytedance.timon.permission_keeper.timon_system

import android.content.pm.PackageManager

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.timon.permission_keeper.PermissionKeeperIgnore
import com.bytedance.timon.permission_keeper.manager.PermissionKeeperManager
import com.bytedance.timon.permission_keeper.scene_store.SceneStore
import com.bytedance.timon.permission_keeper.utils.PermissionEventReporter
import com.bytedance.timon.permission_keeper.utils.PermissionKeeperUtil
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timonbase.TMEnv

/**
 * TimonSystem used to modify Timon processor return value to be the correct scene permission status.
 */
@ComponentDeps(required = [PrivacyEvent::class])
class PermissionStatusSystem : TimonSystem {

    override fun name() = NAME

    override fun preInvoke(entity: TimonEntity): Boolean {
        // Both reads use non-null casts, so the entity must carry a PrivacyEvent, which
        // @ComponentDeps requires, and an ApiCallInfo, which it does not declare.
        val privacyEvent = entity.withReadLock { getComponent(PrivacyEvent::class) as PrivacyEvent }
        val apiCallInfo = entity.withReadLock { getComponent(ApiCallInfo::class) as ApiCallInfo }

        when (privacyEvent.eventId) {
            // permission check events
            102607,
            102608 -> {
                val certToken = privacyEvent.bpeaInfo?.certToken
                // A PermissionIgnore token leaves the check unchanged and nothing is reported.
                if (certToken == "PermissionIgnore") {
                    return false // not handle
                }

                // The permission is the last call parameter, and only if it is a String; otherwise
                // the method falls through to return false.
                val permission = apiCallInfo.parameters?.lastOrNull() as? String

                if (permission != null) {
                    // With no application set, nothing is assigned and the method returns false.
                    TMEnv.application?.let {
                        val certScene = PermissionKeeperUtil.getCertScene(certToken)
                        val ignorePermissionStatus = PermissionKeeperIgnore.checkPermission(it, permission)
                        var newPermissionResult =
                            if (certScene != null && ignorePermissionStatus == PackageManager.PERMISSION_GRANTED) {
                                SceneStore.checkScenePermission(
                                    certScene,
                                    permission
                                )
                            } else {
                                ignorePermissionStatus
                            }

                        // The result passes newPermissionResult as the call's value.
                        entity.assignComponent(ApiCallResult(true, newPermissionResult, false))
                        // Both the system status and the substituted one are reported, with empty
                        // strings when there is no scene or token.
                        PermissionEventReporter.reportPermissionCheck(
                            privacyEvent.eventId,
                            permission,
                            ignorePermissionStatus,
                            newPermissionResult,
                            certScene.orEmpty(),
                            certToken.orEmpty(),
                            PermissionKeeperManager.pageGetter()
                        )
                        return true
                    }
                }
            }
        }
        return false
    }

    companion object {
        const val NAME = "PermissionStatus"
    }
}
