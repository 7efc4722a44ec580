/*
 * Builds a read-only snapshot of the ruler settings. The constructor creates a fresh
 * RulerConfigBuilder inside init, runs the caller's lambda on it, and then copies each builder
 * property into a field of the same meaning. The builder is never stored, so the config keeps only
 * the copied values. Only globalSampleRate stays a var and can be replaced after construction.
 */
package com.bytedance.ruler

import android.content.Context
import com.bytedance.ruler.utils.IAppLog
import com.bytedance.ruler.utils.ILogger
import com.bytedance.ruler.utils.IMonitor
import com.bytedance.ruler.utils.IStore
import com.google.gson.JsonObject

class RulerConfig(initBlock: RulerConfigBuilder.() -> Unit) {
    val logger: ILogger?
    val store: IStore?
    val appLog: IAppLog?
    val exprRunnerCacheSize: Int
    val isDebug: Boolean
    val isLocalTest: Boolean
    val enable: Boolean
    val monitor: IMonitor?
    val enableAppLog: Boolean
    val logLevel: Int
    val enablePrecacheCel: Boolean
    val enableApiStrategy: Boolean
    val enableSimplifySetSelect: Boolean
    val mApplicationContext: Context?
    val mainThreadLockTime: Long?
    val syncCacheDelay: Long?
    var globalSampleRate: JsonObject?
    val enableDiskCache: Boolean
    val enableInstructionList: Boolean
    val enableThreadOpt: Boolean
    val enableBlackList: Boolean

    init {
        val rulerConfigBuilder = RulerConfigBuilder()
        // The block runs before any field is copied, so what it assigns overrides the builder
        // defaults. Anything it leaves alone keeps the default; for example, exprRunnerCacheSize
        // stays 100.
        rulerConfigBuilder.initBlock()
        logger = rulerConfigBuilder.logger
        store = rulerConfigBuilder.store
        appLog = rulerConfigBuilder.appLog
        exprRunnerCacheSize = rulerConfigBuilder.exprRunnerCacheSize
        isDebug = rulerConfigBuilder.isDebug
        isLocalTest = rulerConfigBuilder.isLocalTest
        enable = rulerConfigBuilder.enable
        monitor = rulerConfigBuilder.monitor
        enableAppLog = rulerConfigBuilder.enableAppLog
        logLevel = rulerConfigBuilder.logLevel
        enablePrecacheCel = rulerConfigBuilder.enablePrecacheCel
        enableApiStrategy = rulerConfigBuilder.enableApiStrategy
        enableSimplifySetSelect = rulerConfigBuilder.enableSimplifySetSelect
        // This stays null unless the block sets a Context.
        mApplicationContext = rulerConfigBuilder.mApplicationContext
        // Both Long values stay null when not set; nothing here supplies a fallback.
        mainThreadLockTime = rulerConfigBuilder.mainThreadLockTime
        syncCacheDelay = rulerConfigBuilder.syncCacheDelay
        // The JsonObject reference is copied, not the object itself, so this config and anything
        // the block assigned it from point to the same object.
        globalSampleRate = rulerConfigBuilder.globalSampleRate
        enableDiskCache = rulerConfigBuilder.enableDiskCache
        enableInstructionList = rulerConfigBuilder.enableInstructionList
        enableThreadOpt = rulerConfigBuilder.enableThreadOpt
        enableBlackList = rulerConfigBuilder.enableBlackList
    }
}
