// Stand-in for the privacy SDK's entry: Timon.init reads the settings, starts the lifecycle services (monitor, cache, permission keeper, rule engine) and installs the hook dispatcher that sends every guarded call to the invokers of the hook table.
package com.bytedance.timonkit

import android.app.Application
import com.bytedance.helios.statichook.api.ActionInvoker
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.helios.statichook.api.Result
import com.bytedance.helios.statichook.config.ApiHookConfig
import com.bytedance.ruler.RulerSDK
import com.bytedance.ruler.param.EasyParamGetter
import com.bytedance.timonbase.ITMBasicModeLifecycleService
import com.bytedance.timonbase.ITMLifecycleService
import com.bytedance.timonbase.TMEnv
import com.bytedance.timonbase.TMInitialExtra
import com.bytedance.timonbase.config.TMConfigService
import com.bytedance.timonbase.config.TMSettingFetcher
import com.bytedance.timonbase.scene.ScenesDetector
import com.bytedance.timonbase.utils.EnumUtils
import com.bytedance.timonbase.utils.TMTimer
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.util.concurrent.CopyOnWriteArrayList

object Timon {
    @JvmStatic
    val initialedServices: MutableList<ITMLifecycleService> = CopyOnWriteArrayList()

    @JvmStatic
    var minutesTimer: TMTimer? = null

    /** Every guarded call goes to the invokers the hook table names for its API id; the first that intercepts decides. */
    private object HookDispatcher : ActionInvoker {
        override fun preInvoke(apiId: Int, className: String?, memberName: String?, thisOrClass: Any?, parameters: Array<Any?>?, returnType: String?, extraInfo: ExtraInfo?): Result {
            for (invoker in ApiHookConfig.getInvokersById(apiId)) {
                val result = invoker?.preInvoke(apiId, className, memberName, thisOrClass, parameters, returnType, extraInfo) ?: continue
                if (result.isIntercept) return result
            }
            return Result(false, null)
        }

        override fun postInvoke(apiId: Int, className: String?, memberName: String?, thisOrClass: Any?, parameters: Array<Any?>?, returnValue: Any?, extraInfo: ExtraInfo?, intercepted: Boolean) {
            ApiHookConfig.getInvokersById(apiId).forEach { it?.postInvoke(apiId, className, memberName, thisOrClass, parameters, returnValue, extraInfo, intercepted) }
        }
    }

    @JvmStatic
    fun registerTeenModeReferee(referee: () -> Boolean) {
        ScenesDetector.teenModeReferee = referee
    }

    @JvmStatic
    fun registerBasicModeReferee(referee: () -> Boolean) {
        ScenesDetector.basicModeReferee = referee
    }

    /** Starts Timon for [application]; a second call for the same application does nothing. */
    @JvmStatic
    fun init(channel: String, appId: Int, deviceIdGetter: () -> String, application: Application, extra: TMInitialExtra) {
        if (TMEnv.application === application) return
        TMEnv.application = application
        ScenesDetector.init(application)
        TimonInitClosure(application, TMSettingFetcher { _, _ -> TimonInitFetcherClosure() }).invoke()
        TMConfigService.root().get("enable_pipeline")?.let { TMEnv.enablePipeline = it.asBoolean }
        TMEnv.basicModeEnable = ScenesDetector.isBasicMode()
        val all = ServiceManager.get().getServices(ITMLifecycleService::class.java).filter { it.enable() }
        if (TMEnv.basicModeEnable) {
            val basic = all.filterIsInstance<ITMBasicModeLifecycleService>().sortedWith(TimonInitBasicInlinedSortedByDescendingClosure())
            TimonInitStartServiceClosure(appId, channel, deviceIdGetter, application, extra).invoke(basic, EnumUtils.WorkType.BASIC)
        } else {
            TimonInitStartServiceClosure(appId, channel, deviceIdGetter, application, extra).invoke(all, EnumUtils.WorkType.NORMAL)
        }
        registerSceneParams()
        HeliosApiHook.setHandler(HookDispatcher)
        TMEnv.initialed = true
        TimonInitStartReportTimerClosure.invoke()
    }

    /** Rules can test the app's scene by these names. */
    private fun registerSceneParams() {
        RulerSDK.registerParamGetter(EasyParamGetter("is_agreed_privacy", Boolean::class.javaObjectType) { ScenesDetector.isAgreedPrivacy })
        RulerSDK.registerParamGetter(EasyParamGetter("is_teen_mode", Boolean::class.javaObjectType) { ScenesDetector.isTeenMode() })
        RulerSDK.registerParamGetter(EasyParamGetter("is_basic_mode", Boolean::class.javaObjectType) { ScenesDetector.isBasicMode() })
        RulerSDK.registerParamGetter(EasyParamGetter("is_app_background", Boolean::class.javaObjectType) { ScenesDetector.isAppBackground() })
    }

    /** Reads the settings again; the started services take the change. */
    @JvmStatic
    fun flushSettings() {
        if (TMConfigService.reload()) {
            initialedServices.forEach { it.onConfigUpdate() }
        }
    }
}
