/*
 * Holds the rule engine's process-wide settings, its logging wrappers and one expression runner
 * that is built lazily. init(config) copies values from a RulerConfig into fields and resizes the
 * runner's cache if the size changed. It then marks the SDK initialised, injects a proxy that
 * routes the runner's background work and logs through this object's wrappers, and tries to load a
 * debug tool. Getters that read the stored config directly fall back to fixed defaults until init
 * runs. Setters can change most flags afterwards. Only init and updateExprCacheSize are
 * synchronized, and measureInitStart must run before measureInitEnd for the reported durations to
 * mean anything.
 */
package com.bytedance.ruler

import android.content.Context

import app.util.error.handleThrowable

import com.bytedance.express.ExprRunner
import com.bytedance.express.IProxy
import com.bytedance.express.command.Command
import com.bytedance.express.func.FunctionManager
import com.bytedance.express.util.LogUtil
import com.bytedance.express.util.ThreadTimeUtil
import com.bytedance.ruler.base.interfaces.Func
import com.bytedance.ruler.base.interfaces.IParamGetter
import com.bytedance.ruler.base.interfaces.Operator
import com.bytedance.ruler.base.models.AbsValidator
import com.bytedance.ruler.model.RuleModel
import com.bytedance.ruler.param.ParamRegistry
import com.bytedance.ruler.utils.ALogWrapper
import com.bytedance.ruler.utils.AppLogWrapper
import com.bytedance.ruler.utils.IAppLog
import com.bytedance.ruler.utils.IDebugTool
import com.bytedance.ruler.utils.ILogger
import com.bytedance.ruler.utils.IMonitor
import com.bytedance.ruler.utils.IStatLog
import com.bytedance.ruler.utils.IStore
import com.bytedance.ruler.utils.LoggerWrapper
import com.bytedance.ruler.validate.HardCodeValidator
import com.google.gson.JsonObject

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONException
import org.json.JSONObject

object RulerSDK {
    /**
     * Stays null until getExprRunner first runs, because init only resizes an existing runner and
     * never creates one.
     */
    private var runner: ExprRunner? = null
    private var mApplicationContext: Context? = null
    /**
     * Only init sets this, and nothing here clears it, so it stays true after the first init even
     * when a later init brings a different config.
     */
    private val isInit = AtomicBoolean(false)
    private var enable: Boolean = false
    private var enableAppLog: Boolean = false
    private var enableHardCode: Boolean = false
    private var store: IStore? = null
    private var config: RulerConfig? = null
    /**
     * Changed by init and updateExprCacheSize only when the new size differs from this value.
     */
    private var mCacheSize = 100
    private var isDebug: Boolean = false
    private var isLocalTest: Boolean = false
    private var appLogWrapper = AppLogWrapper()
    private var aLogWrapper = ALogWrapper()
    private var logWrapper = LoggerWrapper()
    private var logLevel: Int = 0
    private var enableInstructionList: Boolean = false
    private var enablePrecacheCel: Boolean = false
    private var enableThreadOpt: Boolean = false
    private var enableBlackList: Boolean = false
    private var mDebugTool: IDebugTool? = null
    /**
     * Defaults to true, unlike the other flags, and init does not touch it; only setJobsCollecting
     * changes it.
     */
    private var enableJobsCollecting: Boolean = true
    private var enableQuickExecutor: Boolean = false
    private var enableTrie: Boolean = false
    /**
     * The system times come from System.nanoTime in nanoseconds, while the CPU times come from
     * ThreadTimeUtil.currentThreadTimeMicro.
     */
    private var startSystemTime: Long = 0
    private var endSystemTime: Long = 0
    private var startCPUTime: Long = 0
    private var endCPUTime: Long = 0
    private var abTag: String? = null
    private var constPoolOptimize = true
    private var isMainProcess = true
    private var mSpaceConfigs = hashMapOf<String, SpaceConfig>()
    /**
     * Each entry wraps the validator passed to setHardCodeValidator, and setting the same space
     * again replaces the earlier wrapper.
     */
    private var hardCodeValidators = ConcurrentHashMap<String, HardCodeValidator>()

    @JvmStatic
    fun abTag(): String? {
        return abTag
    }

    /**
     * getExprRunner never returns null, so the call always reaches the runner, and calling this
     * before init builds the runner with the current cache size.
     */
    @JvmStatic
    fun addFunction(func: Func) {
        getExprRunner()?.addFunction(func)
    }

    @JvmStatic
    fun addOperator(operator: Operator) {
        getExprRunner()?.addOperator(operator)
    }

    @JvmStatic
    fun enable(): Boolean {
        return enable
    }

    @JvmStatic
    fun enableApiStrategy(): Boolean {
        return config?.enableApiStrategy ?: false
    }

    @JvmStatic
    fun enableAppLog(): Boolean {
        return enableAppLog
    }

    @JvmStatic
    fun enableConstPoolOptimize(): Boolean {
        return constPoolOptimize
    }

    /**
     * Defaults to true when no config is stored, while the other config-backed switches default to
     * false.
     */
    @JvmStatic
    fun enableDiskCache(): Boolean {
        return config?.enableDiskCache ?: true
    }

    @JvmStatic
    fun enableHardCode(): Boolean {
        return enableHardCode
    }

    @JvmStatic
    fun enableJobsCollecting(): Boolean {
        return enableJobsCollecting
    }

    @JvmStatic
    fun enablePrecacheCel(): Boolean {
        return config?.enablePrecacheCel ?: false
    }

    @JvmStatic
    fun enableQuickExecutor(): Boolean {
        return enableQuickExecutor
    }

    @JvmStatic
    fun enableSimplifySetSelect(): Boolean {
        return config?.enableSimplifySetSelect ?: false
    }

    @JvmStatic
    fun enableTrie(): Boolean {
        return enableTrie
    }

    @JvmStatic
    fun getALogger(): ALogWrapper {
        return aLogWrapper
    }

    @JvmStatic
    fun getAppLog(): IStatLog {
        return appLogWrapper
    }

    @JvmStatic
    fun getDebugTool(): IDebugTool? {
        return mDebugTool
    }

    /**
     * The runner is created on first use with the cache size current at that moment. Calls made
     * before init() therefore build it with the default of 100. Later size changes from init() or
     * updateExprCacheSize() resize it.
     */
    @JvmStatic
    fun getExprRunner(): ExprRunner {
        if (runner == null) {
            runner = ExprRunner(mCacheSize, FunctionManager.sInstance)
        }
        return runner!!
    }

    @JvmStatic
    fun getHardCodeValidator(space: String): HardCodeValidator? {
        return hardCodeValidators[space]
    }

    @JvmStatic
    fun getLogLevel(): Int {
        return logLevel
    }

    @JvmStatic
    fun getLogger(): ILogger? {
        return config?.logger
    }

    @JvmStatic
    fun getMonitor(): IMonitor? {
        return config?.monitor
    }

    @JvmStatic
    fun getRealAppLog(): IAppLog? {
        return appLogWrapper.realAppLog
    }

    /**
     * Looks the source up in the config's sample-rate object. A missing config, source or value
     * yields 100000. If the value cannot be read as a long, the error goes to handleThrowable and
     * 100000 is returned. For example, with {"a":500}, source "a" gives 500 and "b" gives 100000.
     */
    @JvmStatic
    fun getSampleRate(source: String): Long {
        return try {
            (config?.globalSampleRate?.get(source)?.asLong) ?: 100000L
        } catch (throwable: Throwable) {
            throwable.handleThrowable()
            100000L
        }
    }

    /**
     * Unknown names get the one shared SpaceConfig.DEFAULT, whose fields are vars, so changing
     * that returned object changes it for every unknown space.
     */
    @JvmStatic
    fun getSpaceConfig(spaceName: String): SpaceConfig {
        return mSpaceConfigs[spaceName] ?: SpaceConfig.DEFAULT
    }

    @JvmStatic
    fun getStore(): IStore? {
        return store
    }

    @JvmStatic
    @Synchronized
    fun init(config: RulerConfig) {
        this.config = config
        // The runner may still be null here. In that case only the stored size changes, and the
        // runner picks it up when getExprRunner creates it.
        if (mCacheSize != config.exprRunnerCacheSize) {
            this.mCacheSize = config.exprRunnerCacheSize
            runner?.reSizeCache(mCacheSize)
        }
        this.isDebug = config.isDebug
        this.isLocalTest = config.isLocalTest
        this.enable = config.enable
        this.store = config.store
        this.enableAppLog = config.enableAppLog
        appLogWrapper.realAppLog = config.appLog
        appLogWrapper.enable = config.enableAppLog
        aLogWrapper.realAppLog = config.logger
        this.logLevel = config.logLevel
        aLogWrapper.level = logLevel
        logWrapper.logLevel = logLevel
        this.mApplicationContext = config.mApplicationContext
        this.enableInstructionList = config.enableInstructionList
        this.enableThreadOpt = config.enableThreadOpt
        this.enableBlackList = config.enableBlackList
        // This is set before the proxy is injected and the debug tool is loaded, so isInit()
        // already reports true while those steps are still running.
        isInit.set(true)
        // Each call to init injects a new proxy object.
        ExprRunner.injectProxy(object : IProxy {
            override fun runInBackground(runnable: () -> Unit) {
                // qualified so that the utils helper is called rather than this override
                com.bytedance.ruler.utils.runInBackground(runnable)
            }

            override fun log(tag: String, msg: String?, throwable: Throwable?, level: Int) {
                getALogger()?.log(level) {
                    this.tag = tag
                    this.msg = msg
                    this.throwable = throwable
                }
            }

            override fun traceLog(level: Int, function: LogUtil.ALogBuilder.() -> Unit) {
                getALogger()?.log(level, function)
            }

            override fun appLog(function: LogUtil.AppLogBuilder.() -> Unit) {
                getAppLog()?.log("expr", function)
            }
        })
        // This runs after isDebug has been copied from the config, so the config's debug flag
        // decides whether a tool is loaded.
        initDebugTool()
    }

    /**
     * Loads the debug tool by reflection, only in debug mode and only once. If the class is
     * missing or the cast fails, the error is handled and mDebugTool stays null. If the class
     * loads but its init() throws, the instance is kept, so later calls do not retry.
     */
    @JvmStatic
    fun initDebugTool() {
        if (isDebug && mDebugTool == null) {
            try {
                mDebugTool = Class.forName("com.bytedance.ruler.debug.DebugToolImpl")
                    .newInstance() as IDebugTool
                mDebugTool?.init()
            } catch (throwable: Throwable) {
                throwable.handleThrowable()
            }
        }
    }

    @JvmStatic
    fun isDebug(): Boolean {
        return isDebug
    }

    @JvmStatic
    fun isInit(): Boolean {
        return isInit.get()
    }

    @JvmStatic
    fun isLocalTest(): Boolean {
        return isLocalTest
    }

    @JvmStatic
    fun isMainProcess(): Boolean {
        return isMainProcess
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun measureInitEnd() {
        // The system delta is divided by 1000 to get microseconds, matching the CPU time. For
        // example, a start of 1,000,000 ns and an end of 3,500,000 ns report a time of 2500.
        endSystemTime = System.nanoTime()
        endCPUTime = ThreadTimeUtil.currentThreadTimeMicro()
        if (RulerSDK.isMainProcess()) {
            val duration = JSONObject().apply {
                put("cpu_time", endCPUTime - startCPUTime)
                put("time", (endSystemTime - startSystemTime) / 1000)
            }
            val categories = JSONObject().apply {
                // The category reflects enableInstructionList as it stands when measuring ends,
                // not when it started.
                put("ab_tag", if (enableInstructionList) "use_il" else "ordinary")
            }
            getMonitor()?.monitorEvent("ruler_init_time_cost", categories, null, duration)
        }
    }

    @JvmStatic
    fun measureInitStart() {
        startSystemTime = System.nanoTime()
        startCPUTime = ThreadTimeUtil.currentThreadTimeMicro()
    }

    @JvmStatic
    fun registerParamGetter(paramGetter: IParamGetter<*>) {
        ParamRegistry.registerParamGetter(paramGetter)
    }

    @JvmStatic
    fun <T> removeParamGetter(name: String) {
        ParamRegistry.removeParamGetter(name)
    }

    /**
     * apply returns RulerSDK for chaining. The tag is also pushed to the runner, which is created
     * if it does not exist yet.
     */
    @JvmStatic
    fun setAbTag(value: String?) = apply {
        this.abTag = value

        getExprRunner()?.setAbTag(value)
    }

    @JvmStatic
    fun setConstPoolOptimize(value: Boolean) = apply {
        this.constPoolOptimize = value
    }

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.isDebug = debug
    }

    @JvmStatic
    fun setEnable(enable: Boolean) {
        this.enable = enable
    }

    @JvmStatic
    fun setEnableAppLog(value: Boolean) {
        this.enableAppLog = value
        // The wrapper's flag is updated together with the field so that getAppLog and enableAppLog
        // agree.
        this.appLogWrapper.enable = value
    }

    @JvmStatic
    fun setEnableHardCode(value: Boolean) = apply {
        this.enableHardCode = value
    }

    @JvmStatic
    fun setEnableInstructionList(value: Boolean) {
        this.enableInstructionList = value
    }

    @JvmStatic
    fun setEnableTrie(value: Boolean) = apply {
        this.enableTrie = value
    }

    @JvmStatic
    fun setHardCodeValidator(space: String, validator: AbsValidator) {
        hardCodeValidators[space] = HardCodeValidator(validator)
    }

    @JvmStatic
    fun setJobsCollecting(value: Boolean) {
        this.enableJobsCollecting = value
    }

    /**
     * Updates logWrapper only; aLogWrapper.level keeps the value init last gave it.
     */
    @JvmStatic
    fun setLogLevel(logLevel: Int) {
        this.logLevel = logLevel
        logWrapper.logLevel = logLevel
    }

    @JvmStatic
    fun setMainProcess(value: Boolean) = apply {
        this.isMainProcess = value
    }

    @JvmStatic
    fun setQuickExecutor(value: Boolean) = apply {
        this.enableQuickExecutor = value
    }

    @JvmStatic
    fun setSampleRate(sampleRate: JsonObject) {
        try {
            // Before init, config is null and the new rates are dropped.
            config?.globalSampleRate = sampleRate
        } catch (throwable: Throwable) {
            throwable.handleThrowable()
        }
    }

    /**
     * Without an explicit config, the space stores the shared DEFAULT instance itself, not a copy.
     */
    @JvmStatic
    fun setSpaceConfig(spaceName: String, config: SpaceConfig = SpaceConfig.DEFAULT) = apply {
        mSpaceConfigs[spaceName] = config
    }

    @JvmStatic
    @Synchronized
    fun updateExprCacheSize(cacheSize: Int) {
        // Unlike init, this goes through getExprRunner, so it creates the runner if needed. For
        // example, changing 100 to 200 resizes the cache, and asking for 200 again does nothing.
        if (mCacheSize != cacheSize) {
            mCacheSize = cacheSize
            getExprRunner()?.reSizeCache(cacheSize)
        }
    }

    fun enableBlackList(): Boolean {
        return enableBlackList
    }

    fun enableInstructionList(): Boolean {
        return enableInstructionList
    }

    fun enableThreadOpt() = enableThreadOpt

    fun getExprCacheSize(): Int {
        return mCacheSize
    }

    fun getMApplicationContext(): Context? {
        return mApplicationContext
    }

    /**
     * Falls back to 5000 when no config is stored.
     */
    fun getMainThreadLockTime() = config?.mainThreadLockTime ?: 5000L

    fun getSyncCacheDelay() = config?.syncCacheDelay ?: 0L

    fun preExecute(ruleModel: RuleModel) {
        // Rules without a cel expression are skipped.
        ruleModel.cel?.let { getExprRunner()?.preExecute(it) }
    }

    fun preParse(ruleModel: RuleModel): List<Command>? {
        // A null cel is passed as an empty string, so the runner always receives a string.
        return getExprRunner()?.preParse(ruleModel.cel.orEmpty())
    }

    fun setMApplicationContext(mApplicationContext: Context?) {
        this.mApplicationContext = mApplicationContext
    }
}
