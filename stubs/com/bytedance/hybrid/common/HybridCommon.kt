// Stand-in for the hybrid kit's shared start: the application, the kit config, the app's prepare block
// (run once before the first page) and the global props every page gets.
package com.bytedance.hybrid.common

import android.app.Application
import com.bytedance.lynx.hybrid.HybridConfig
import com.bytedance.lynx.hybrid.HybridEnvironment
import java.util.concurrent.ConcurrentHashMap

object HybridCommon {
    private var config: HybridConfig? = null

    val hybridConfig: HybridConfig?
        @JvmName("hybridConfigValue") get() = config
    private var prepareBlock: (() -> Unit)? = null
    private var prepared = false
    val globalProps = ConcurrentHashMap<String, Any>()

    fun init(application: Application) {
        HybridEnvironment.getInstance().context = application
        HybridActivityStackManager.register(application)
    }

    fun initCommon() {
        config?.let { HybridEnvironment.getInstance().baseInfoConfig = it.baseInfoConfig }
    }

    fun getHybridConfig(): HybridConfig? = config

    fun setHybridConfig(config: HybridConfig, application: Application) {
        this.config = config
        init(application)
        initCommon()
    }

    fun setPrepareBlock(block: () -> Unit) {
        prepareBlock = block
        prepared = false
    }

    fun hasPrepareBlock(): Boolean = prepareBlock != null && !prepared

    /** Runs the prepare block once; false when it threw. */
    @Synchronized
    fun tryCallPrepareBlock(): Boolean {
        val block = prepareBlock ?: return true
        if (prepared) return true
        return try {
            block()
            prepared = true
            true
        } catch (t: Throwable) {
            false
        }
    }

    fun updateGlobalProps(key: String, value: Any) {
        globalProps[key] = value
    }
}
