/*
 * Holds the mutable defaults that RulerConfig's init block lets callers overwrite before they are
 * copied. Most flags start false, while enablePrecacheCel, enableSimplifySetSelect and
 * enableDiskCache start true.
 */
package com.bytedance.ruler

import android.content.Context
import com.bytedance.ruler.utils.IAppLog
import com.bytedance.ruler.utils.ILogger
import com.bytedance.ruler.utils.IMonitor
import com.bytedance.ruler.utils.IStore
import com.google.gson.JsonObject

class RulerConfigBuilder {

    companion object {
        /**
         * This is the start value for exprRunnerCacheSize. Nothing here checks the size, so zero
         * or negative values pass through unchanged.
         */
        const val DEFAULT_EXPR_RUNNER_CACHE_SIZE = 100
    }

    var logger: ILogger? = null

    var store: IStore? = null

    var appLog: IAppLog? = null

    var monitor: IMonitor? = null

    var exprRunnerCacheSize = DEFAULT_EXPR_RUNNER_CACHE_SIZE

    var isDebug: Boolean = false

    var isLocalTest: Boolean = false

    var enable: Boolean = false

    var enableAppLog: Boolean = false

    /**
     * logLevel starts at 3 unless the block replaces it.
     */
    var logLevel: Int = 3

    var enablePrecacheCel = true

    var enableApiStrategy: Boolean = false

    var enableSimplifySetSelect = true

    var enableDiskCache: Boolean = true

    var mApplicationContext: Context? = null

    /**
     * Null means not configured; neither these Longs nor globalSampleRate get a default.
     */
    var mainThreadLockTime: Long? = null

    var syncCacheDelay: Long? = null

    var globalSampleRate: JsonObject? = null

    var enableInstructionList: Boolean = false

    var enableThreadOpt: Boolean = false

    var enableBlackList = false
}
