package com.bytedance.picovr.inittasks

import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ext.getService
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.quasavex.apilayer.push.IPushService
import com.bytedance.timonkit.Timon

/**
 * This runs in the attach-base period, before the other tasks, so the listener is in place ahead
 * of any settings update.
 */
@InitTask(
    id = "settings_init",
    earliestPeriod = InitPeriod.APP_ATTACHBASE2SUPER,
    latestPeriod = InitPeriod.APP_ATTACHBASE2SUPER,
    desc = "将其他服务与settings关联起来",
    mustRunInMainThread = false
)
class InitSettingsTask: IInitTask() {
    override fun run() {

        // On each settings update, the new app settings are forwarded to the push service; if no
        // push service is registered, the update is skipped. The privacy SDK then reads its
        // "timon_config" from them again.
        SettingsManager.registerListener({
            val pushService: IPushService? = getService(IPushService::class.java)
            pushService?.updateSettings(LaunchApplication.getContext(), it.appSettings)
            Timon.flushSettings()
        }, false)
    }
}
