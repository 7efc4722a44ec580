/*
 * Connects a privacy-monitoring host environment (HeliosEnv) to the Timon lifecycle. init gives
 * HeliosEnv adapters that forward rule evaluation, logging, metrics, app logs, storage and
 * exceptions to Timon services, then registers an ApiFineController-backed parameter checker and a
 * quick skip filter before HeliosEnv.init is called. When that init finishes, its callback
 * registers the API statistics event handler. If TMEnv.enablePipeline is set, the sensitive-API
 * pipeline and its asynchronous report sub-pipeline are then built. onConfigUpdate refreshes
 * HeliosSettings and pushes the new settings to the environment.
 */
package com.bytedance.timon_monitor_impl

import android.app.Application
import android.content.Context

import com.bytedance.helios.api.HeliosEnv
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.host.IAppLog
import com.bytedance.helios.api.host.IEventMonitor
import com.bytedance.helios.api.host.IExceptionMonitor
import com.bytedance.helios.api.host.ILogger
import com.bytedance.helios.api.host.IRuleEngine
import com.bytedance.helios.api.host.UploadCallback
import com.bytedance.helios.api.rule.ParameterChecker
import com.bytedance.helios.pipeline.NpthReportSystem
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.helios.sdk.pipeline.EventFieldSystem
import com.bytedance.helios.sdk.pipeline.FastPassSystem
import com.bytedance.helios.sdk.pipeline.FrequencySystem
import com.bytedance.helios.sdk.pipeline.GuardRuleEngineSystem
import com.bytedance.helios.sdk.pipeline.JsbEventFetcherSystem
import com.bytedance.helios.sdk.pipeline.MakePrivacyEventSystem
import com.bytedance.helios.sdk.pipeline.PermissionCheckerSystem
import com.bytedance.helios.sdk.pipeline.RuleEngineSystem
import com.bytedance.helios.sdk.pipeline.SamplerSystem
import com.bytedance.helios.sdk.pipeline.SkipFilterSystem
import com.bytedance.helios.sdk.pipeline.TraceAssignerSystem
import com.bytedance.ruler.base.interfaces.Func
import com.bytedance.ruler.base.interfaces.IParamGetter
import com.bytedance.ruler.base.interfaces.Operator
import com.bytedance.ruler.base.models.StrategyExecuteResult
import com.bytedance.timon.foundation.TimonFoundation
import com.bytedance.timon.ruler.adapter.impl.IRulerBusinessService
import com.bytedance.timon_monitor_api.IMonitorBusinessService
import com.bytedance.timon_monitor_impl.call.stastics.ApiStatisticsEventHandler
import com.bytedance.timon_monitor_impl.fine.ApiFineController
import com.bytedance.timon_monitor_impl.pipeline.ApiStatisticSystem
import com.bytedance.timon_monitor_impl.pipeline.ApmAddonSystem
import com.bytedance.timon_monitor_impl.pipeline.ApmReportSystem
import com.bytedance.timon_monitor_impl.pipeline.AsyncReportPipeline
import com.bytedance.timon_monitor_impl.pipeline.RulerParamGetEarlierSystem
import com.bytedance.timon_monitor_impl.pipeline.SensitiveApiPipeline
import com.bytedance.timon_monitor_impl.pipeline.SensitiveContentCacheSystem
import com.bytedance.timon_monitor_impl.pipeline.ShieldFilterSystem
import com.bytedance.timon_monitor_impl.pipeline.ShieldSuppressSystem
import com.bytedance.timon_monitor_impl.pipeline.TimonTokenSystem
import com.bytedance.timon_monitor_impl.pipeline.ValidateSystem
import com.bytedance.timon_monitor_impl.settings.HeliosSettings
import com.bytedance.timonbase.ITMLifecycleService
import com.bytedance.timonbase.TMEnv
import com.bytedance.timonbase.TMInitialExtra
import com.bytedance.timonbase.config.TMInitConfigService
import com.bytedance.timonbase.permission.PermissionChecker
import com.bytedance.timonbase.report.TMDataCollector
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

import org.json.JSONObject

/**
 * Registered with the ServiceManager as the singleton implementation of ITMLifecycleService.
 */
@ServiceImpl(service = [ITMLifecycleService::class], singleton = true)
class MonitorLifecycleServiceImpl : ITMLifecycleService {

    /**
     * TAG doubles as the name reported by ApiFineHandler.
     */
    companion object {
        const val TAG = "Timon-Helios-Host"
        const val EVENT_TYPE = "SensitiveApiException"
        private const val ID_GET_APPLICATION_INFO = 101313
        private const val ID_CONTENT_CLIENT = 240016
        private const val ID_GET_PACKAGE_INFO = 101312
        private const val ID_BIND_SERVICE = 101401
        private const val ID_SYSTEM_PROPERTIES = 101604
        /**
         * Event ids that doEventSkip skips outright when the parameter checker is disabled; the
         * ID_ constants are used only through this list.
         */
        val LEGACY_IDS = listOf(ID_CONTENT_CLIENT, ID_GET_PACKAGE_INFO, ID_GET_APPLICATION_INFO, ID_BIND_SERVICE, ID_SYSTEM_PROPERTIES)
    }

    /**
     * The lazy delegate only returns the ApiFineController object; both ApiFineHandler and the
     * skip filter go through this field.
     */
    private val apiFineController: ApiFineController by lazy { ApiFineController }

    /**
     * TMEnv.enableHeliosService is required in both branches, so when it is false the result is
     * false. With isInitOpt the second gate is the "init.monitor.enable" config value, which
     * counts as true when absent. Otherwise the inherited enable() decides.
     */
    override fun enable(): Boolean {
        return if (TMEnv.isInitOpt) {
            TMEnv.enableHeliosService && TMInitConfigService.getBoolean("init.monitor.enable", true)
        } else {
            TMEnv.enableHeliosService && super.enable()
        }
    }

    override fun configKey(): String {
        return "monitor"
    }

    override fun init(initId: Int, channelId: String, deviceIdGetter: () -> String, context: Application, extra: TMInitialExtra?) {
        // Fetched once and captured by the rule-engine adapter below, which forwards every rule
        // call to it.
        val rulerService = ServiceManager.get().getService(IRulerBusinessService::class.java)

        HeliosEnv.get().setRuleEngine(object : IRuleEngine {

            override fun addFunction(func: Func) {
                rulerService.addFunction(func)
            }

            override fun addOperator(operator: Operator) {
                rulerService.addOperator(operator)
            }

            // Always returns null, so no parameter value is resolved through this adapter.
            override fun getParamValue(valueName: String): Any? {
                return null
            }

            // Example: with extra.enableApiControl true and fuse true the source is
            // "api_control_fuse". If extra is null or the flag is false, fuse false gives "guard".
            override fun getRuleSource(fuse: Boolean): String {
                return if (extra?.enableApiControl == true) {
                    if (fuse) "api_control_fuse" else "api_control_guard"
                } else {
                    if (fuse) "guard_fuse" else "guard"
                }
            }

            override fun registerParamGetter(paramGetter: IParamGetter<*>) {
                rulerService.registerParamGetter(paramGetter)
            }

            override fun validate(params: Map<String, *>): StrategyExecuteResult {
                return rulerService.validate(params)
            }
        })

        // Each call fetches TimonFoundation.getLogger() anew rather than holding a reference.
        HeliosEnv.get().setLogger(object : ILogger {
            override fun d(tag: String, message: String, throwable: Throwable?) {
                TimonFoundation.getLogger().d(tag, message, throwable)
            }

            override fun e(tag: String, message: String, throwable: Throwable?) {
                TimonFoundation.getLogger().e(tag, message, throwable)
            }

            override fun i(tag: String, message: String, throwable: Throwable?) {
                TimonFoundation.getLogger().i(tag, message, throwable)

            }

            override fun isLoggerReady(): Boolean {
                return TimonFoundation.getLogger().isLoggerReady()
            }

            override fun setDebugMode(debugMode: Boolean) {
                TimonFoundation.getLogger().setDebugMode(debugMode)
            }

            // Wraps the Helios callback in the foundation's own UploadCallback type and passes
            // success, code and message back unchanged.
            override fun upload(startTime: Long, endTime: Long, scene: String, callback: UploadCallback) {
                TimonFoundation.getLogger().upload(startTime, endTime, scene, object : com.bytedance.timon.foundation.interfaces.UploadCallback {
                    override fun onUploadResult(success: Boolean, code: String, message: String) {
                        callback.onUploadResult(success, code, message)
                    }
                })
            }

            override fun v(tag: String, message: String, throwable: Throwable?) {
                TimonFoundation.getLogger().v(tag, message, throwable)
            }

            override fun w(tag: String, message: String, throwable: Throwable?) {
                TimonFoundation.getLogger().w(tag, message, throwable)
            }
        })

        // Null maps stay null. Non-null maps go through safetyToJsonObject before reaching
        // TMDataCollector.
        HeliosEnv.get().setEventMonitor(object : IEventMonitor {
            override fun monitorEvent(
                serviceName: String,
                metricJson: Map<String, Any?>?,
                categoryJson: Map<String, Any?>?,
                logExtraJson: Map<String, Any?>?
            ) {
                TMDataCollector.reportMonitorEvent(
                    serviceName,
                    metricJson?.safetyToJsonObject(),
                    categoryJson?.safetyToJsonObject(),
                    logExtraJson?.safetyToJsonObject()
                )
            }

            override fun monitorStatusAndEvent(
                serviceName: String,
                status: Int,
                metricJson: Map<String, Any?>?,
                categoryJson: Map<String, Any?>?,
                logExtraJson: Map<String, Any?>?
            ) {
                // Same as monitorEvent, but status is passed as the fifth argument.
                TMDataCollector.reportMonitorEvent(
                    serviceName,
                    metricJson?.safetyToJsonObject(),
                    categoryJson?.safetyToJsonObject(),
                    logExtraJson?.safetyToJsonObject(),
                    status
                )
            }

            override fun monitorStatusRate(serviceName: String, status: Int, metricJson: Map<String, Any?>?) {
                // Status-rate events go through reportMonitorDuration, with null as the second
                // argument and the converted metrics plus status after it.
                TMDataCollector.reportMonitorDuration(
                    serviceName,
                    null,
                    metricJson?.safetyToJsonObject(),
                    status
                )
            }
        })

        // Kept in a local because preparePipeline also needs it for NpthReportSystem.
        val exceptionMonitor = MonitorLifecycleServiceImplInitExceptionMonitor1()
        HeliosEnv.get().setExceptionMonitor(exceptionMonitor)
        HeliosEnv.get().setAppLog(object : IAppLog {
            override fun log(eventName: String, eventData: JSONObject?) {
                TMDataCollector.reportAppLog(eventName, eventData, false)
            }
        })
        HeliosEnv.get().setStore(MonitorLifecycleServiceImplInit5())

        // ApiFineHandler supplies the interested API ids, deny-parameter fusing and the extra
        // matrix factors for events.
        HeliosEnv.get().switchCustomParameterHandler(ApiFineHandler(context), true)

        // quickly filter event
        HeliosEnv.get().setPrivacyEventQuickExecutor(object : HeliosEnv.ISkipFilter {
            // Returns true to skip the event. With the parameter checker off, only LEGACY_IDS are
            // skipped; for example, an event with ID_CONTENT_CLIENT returns true.
            override fun doEventSkip(privacyEvent: PrivacyEvent, secondFactorOnly: Boolean): Boolean {
                // 未开启参数检查时，只按 LEGACY_IDS 跳过
                val env = HeliosEnvImpl.get()
                if (!env.settings.enableParameterChecker) {
                    return privacyEvent.eventId in LEGACY_IDS
                }
                // 返回true为跳过
                var result = false
                // Factors are OR-ed, and once one returns true, skipEvent is not called for the
                // rest. An empty factor list gives false. An exception is swallowed by
                // runCatching, and the result gathered so far is returned.
                runCatching {
                    for (f in privacyEvent.matrixFactors) {
                        result = result || apiFineController.skipEvent(privacyEvent.eventId, context, f)
                    }
                }
                return result
            }
        })

        // The finish callback runs onHeliosInitialized, which registers the statistics handler.
        HeliosEnv.get().init(
            MonitorLifecycleServiceImplInit7(context, deviceIdGetter, initId, channelId),
            object : HeliosEnv.FinishInitCallback {
                override fun onInitialized() {
                    onHeliosInitialized(context)
                }
            })

        // Without this flag, neither the main pipeline nor the async pipeline gets any systems or
        // is marked initialized here.
        if (TMEnv.enablePipeline) {
            preparePipeline(context, exceptionMonitor)
        }

        PermissionChecker.registerPermissionCheckerReference(MonitorLifecycleServiceImplInit9(context))

    }

    /**
     * HeliosSettings is flushed first, then the environment is asked to update its settings.
     */
    override fun onConfigUpdate() {
        HeliosSettings.INSTANCE.flushHeliosConfig()
        HeliosEnv.get().updateSettings()
    }

    private fun onHeliosInitialized(context: Context) {
        // Perform other initialization work in host.
        registerStatisticsEvent(context)
    }

    /**
     * Nothing is torn down; adapters and pipelines set up in init stay registered.
     */
    override fun release() {}

    /**
     * Each system after FastPassSystem is added with a string naming an earlier stage. Several
     * share "MakePrivacyEvent", "SamplerSystem" or "RuleEngineSystem". TimonTokenSystem and
     * RulerParamGetEarlierSystem are added only when their TMEnv flags are set.
     */
    private fun preparePipeline(application: Application, exceptionMonitor: IExceptionMonitor) {
        SensitiveApiPipeline.let {
            it.addSystem(FastPassSystem())
            it.addSystem(ShieldFilterSystem(), "FastPassSystem")
            it.addSystem(MakePrivacyEventSystem(), "ShieldFilter")
            it.addSystem(SkipFilterSystem(), "MakePrivacyEvent")
            it.addSystem(ApmAddonSystem(), "MakePrivacyEvent")
            it.addSystem(ApmReportSystem(), "MakePrivacyEvent")
            it.addSystem(SensitiveContentCacheSystem(), "MakePrivacyEvent")
            it.addSystem(SamplerSystem(), "SkipFilter")
            if (TMEnv.enableTimonToken) {
                it.addSystem(TimonTokenSystem(), "SamplerSystem")
            }
            it.addSystem(FrequencySystem(), "SamplerSystem")
            it.addSystem(RuleEngineSystem(), "SamplerSystem")
            if (TMEnv.enableRulerParamGetEarlier) {
                it.addSystem(RulerParamGetEarlierSystem(), "RuleEngineSystem")
            }
            it.addSystem(ShieldSuppressSystem(), "SamplerSystem")
            // The async pipeline is itself added as a system of the main pipeline, keyed on
            // "RuleEngineSystem". Its own systems below are added without keys.
            it.addSystem(AsyncReportPipeline, "RuleEngineSystem")

            AsyncReportPipeline.let { asyncPipeline ->
                asyncPipeline.addSystem(TraceAssignerSystem())
                asyncPipeline.addSystem(GuardRuleEngineSystem())
                asyncPipeline.addSystem(EventFieldSystem())
                asyncPipeline.addSystem(PermissionCheckerSystem(application))
                asyncPipeline.addSystem(ApiStatisticSystem(application))
                asyncPipeline.addSystem(JsbEventFetcherSystem())
                asyncPipeline.addSystem(NpthReportSystem(exceptionMonitor))
                asyncPipeline.addSystem(ValidateSystem())
                // Runs after all async systems are added but before either pipeline is marked
                // initialized.
                ServiceManager.get().getService(IMonitorBusinessService::class.java).execute()
            }

            // Both pipelines are marked only after every system has been added.
            it.markInitialed()
            AsyncReportPipeline.markInitialed()
        }
    }

    /**
     * Called only from the HeliosEnv init-finished callback.
     */
    private fun registerStatisticsEvent(context: Context) {
        HeliosEnv.get().registerEventHandler(ApiStatisticsEventHandler(context))
    }

    /**
     * Inner class so it can reach apiFineController. Each method passes the event's id and its
     * controlExtra.parameters to the controller.
     */
    inner class ApiFineHandler(val context: Context): ParameterChecker {
        override fun interestedApiIds(): List<Int> {
            return apiFineController.interestedApiIds()
        }

        override fun name(): String {
            return TAG
        }

        /**
         * The controller compares the event's parameters with denyParams and returns its verdict
         * unchanged.
         */
        override fun fuseParams(privacyEvent: PrivacyEvent, denyParams: Map<String, Any>): Boolean {
            return apiFineController.fuseParams(privacyEvent.eventId, context, privacyEvent.controlExtra.parameters, denyParams)
        }

        override fun extraInfoMap(privacyEvent: PrivacyEvent) {
            // Appends to matrixFactors, the same list the quick skip filter iterates when the
            // parameter checker is on.
            privacyEvent.matrixFactors.addAll(apiFineController.extraParametersUnit(privacyEvent.eventId, privacyEvent.controlExtra.parameters))
        }

    }
}
