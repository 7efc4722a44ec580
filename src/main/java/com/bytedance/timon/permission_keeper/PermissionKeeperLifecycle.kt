/*
 * Sets up permission keeping at startup. It reads the "permission_keeper" config and parses it
 * into the manager's Config. It then seeds the scene store when scene mode is on, initialises the
 * manager, copies the hint flags and registers the calendar store and logger. configs must be
 * assigned before SceneStore.initialData and the manager init, because both read from it.
 */
package com.bytedance.timon.permission_keeper

import android.app.Application

import com.bytedance.timon.calendar.TimonCalendarManager
import com.bytedance.timon.permission_keeper.calendar.TimonAppLogCalendarLogger
import com.bytedance.timon.permission_keeper.calendar.TimonKevaCalendarStore
import com.bytedance.timon.permission_keeper.manager.PermissionKeeperManager
import com.bytedance.timon.permission_keeper.scene_store.SceneStore
import com.bytedance.timonbase.ITMLifecycleService
import com.bytedance.timonbase.TMInitialExtra
import com.bytedance.timonbase.TMInjection
import com.bytedance.timonbase.config.TMConfigService
import com.bytedance.timonbase.report.TMDataCollector
import com.bytedance.timonbase.utils.EnumUtils
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

import org.json.JSONObject

@ServiceImpl(service = [ITMLifecycleService::class], singleton = true)
class PermissionKeeperLifecycle : ITMLifecycleService {

    override fun configKey(): String {
        return "permission_keeper"
    }

    override fun enable(): Boolean {
        // Requires both the manager's flag and the interface's default enable result.
        return PermissionKeeperManager.enable && super.enable()
    }

    override fun init(
        index: Int,
        channelId: String,
        deviceIdGetter: () -> String,
        context: Application,
        extra: TMInitialExtra?
    ) {
        // The result may be null when no config exists. Every use after this line is null-safe.
        val configJson = TMConfigService.getConfigJson(configKey())

        // 顶级json中的enable参数作为总开关，优先级在外层所有参数之上
        configJson?.get("enable")?.let {
            // An explicit false stops init entirely. The manager is not initialised and calendar
            // registration is skipped.
            if (!it.asBoolean) return
        }

        // A parse failure does not stop init. configs keeps its previous value, and the error
        // message plus the raw JSON are sent as a monitor event.
        runCatching {
            PermissionKeeperManager.configs =
                TMInjection.gson.fromJson(configJson, PermissionKeeperManager.Config::class.java)
        }.onFailure {
            val obj = JSONObject()
            obj.put("msg", it.message)
            obj.put("json_config", configJson)
            TMDataCollector.reportMonitorEvent("timon_permission_issue", null, null, obj)
        }

        PermissionKeeperManager.configs?.run {
            // Scene data is seeded only when scene mode is enabled.
            if (this.sceneEnable) SceneStore.initialData(this)
        }

        // A missing config passes false for scene mode.
        PermissionKeeperManager.init(
            context,
            true,
            PermissionKeeperManager.configs?.sceneEnable ?: false
        )

        // Both hint flags default to false when the config is missing.
        PermissionKeeperManager.newPermissionHintEnable = PermissionKeeperManager.configs?.newPermissionHintEnable ?: false

        PermissionKeeperManager.alwaysShowPermissionHint = PermissionKeeperManager.configs?.alwaysShowPermissionHint ?: false

        // Registration runs even when parsing failed. Only the top-level enable flag can skip it.
        TimonCalendarManager.registerCalendarStore(
            TimonKevaCalendarStore,
            context
        )
        TimonCalendarManager.registerCalendarLogger(TimonAppLogCalendarLogger)
    }

    override fun onConfigUpdate() {
    }

    override fun priority(): EnumUtils.Priority = EnumUtils.Priority.HIGH

    override fun release() {
    }
}
