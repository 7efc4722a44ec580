/*
 * Fills in the permission names and permission result of the PrivacyEvent held by a TimonEntity,
 * and does the same work in both the pre and the post stage. It acts only when the
 * permissionCheckReport setting is on and the event still has result -3. Once the result is set it
 * is no longer -3, so a second pass leaves the event alone. The return value tells whether the
 * event was changed.
 */
package com.bytedance.helios.sdk.pipeline

import android.app.Application

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.helios.sdk.utils.EventPermissionUtils
import com.bytedance.helios.sdk.utils.SensitiveAPIUtils
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem

import kotlin.concurrent.withLock

@ComponentDeps(required = [PrivacyEvent::class])
class PermissionCheckerSystem(
    private val context: Application
) : TimonSystem {

    companion object {
        const val NAME = "PermissionCheckerSystem"
    }

    /**
     * 尝试填充权限信息，修改[PrivacyEvent]
     */
    private fun tryFillPermissionInfo(entity: TimonEntity): Boolean {
        if (!HeliosEnvImpl.get().settings.permissionCheckReport) {
            return false
        }
        // Only the component lookup runs under the read lock. The cast throws if no PrivacyEvent
        // is present, and ComponentDeps declares that component as required.
        val event = entity.lock.readLock().withLock {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }
        // 仅处理 permissionResult 为 -3 的事件
        if (event.permissionResult != -3) {
            return false
        }
        // If there is no config for the event id, the method returns false and the event keeps
        // result -3.
        return SensitiveAPIUtils.getConfig(event.eventId)?.let { config ->
            event.permissionNames = config.permissions.toSet()
            // An empty permission list gives -4. Mode 1 needs any one of the permissions to be
            // held, and any other mode needs all of them.
            event.permissionResult = when {
                event.permissionNames.isNullOrEmpty() -> {
                    // 配置中没有权限
                    -4
                }
                config.permissionMode == 1 -> {
                    // 存在即可
                    EventPermissionUtils.checkAnyOfSelfPermissions(context, config.permissions)
                }
                else -> {
                    // 全部拥有
                    EventPermissionUtils.checkAllOfSelfPermissions(context, config.permissions)
                }
            }
            return true
        } ?: false
    }

    override fun name(): String {
        return NAME
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        return tryFillPermissionInfo(entity)
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        return tryFillPermissionInfo(entity)
    }
}
