// Stand-in for the privacy SDK's service contracts: lifecycle services started by Timon.init and business services.
package com.bytedance.timonbase

import android.app.Application
import com.bytedance.timonbase.config.TMConfigService
import com.bytedance.timonbase.utils.EnumUtils

interface ITMLifecycleService {
    /** Key of this service's section in the "timon_config" settings. */
    fun configKey(): String

    /** On unless the service's settings section says "enable": false. */
    fun enable(): Boolean = TMConfigService.getConfigJson(configKey())?.get("enable")?.asBoolean ?: true

    fun init(appId: Int, channelId: String, deviceIdGetter: () -> String, context: Application, extra: TMInitialExtra?)

    fun onConfigUpdate()

    fun release()

    fun priority(): EnumUtils.Priority = EnumUtils.Priority.NORMAL
}

/** A lifecycle service that also runs in basic mode. */
interface ITMBasicModeLifecycleService : ITMLifecycleService

interface ITMBusinessService {
    fun businessName(): String
}
