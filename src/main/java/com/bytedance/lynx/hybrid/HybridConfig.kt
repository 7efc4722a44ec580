/*
 * Bundles one required base-info config with eight optional subsystem configs into a read-only
 * holder. The companion build creates a Builder around the base info, runs the caller's block on
 * it so the setters can fill fields, then turns the builder's current state into a HybridConfig.
 * The constructor is private, so Builder.build is the only way to get an instance. Any config the
 * block never sets stays null in the result.
 */
package com.bytedance.lynx.hybrid

import com.bytedance.lynx.hybrid.base.BaseInfoConfig
import com.bytedance.lynx.hybrid.base.IBridgeConfig
import com.bytedance.lynx.hybrid.base.ILynxConfig
import com.bytedance.lynx.hybrid.base.IPrefetchConfig
import com.bytedance.lynx.hybrid.base.IResourceConfig
import com.bytedance.lynx.hybrid.base.ISSPConfig
import com.bytedance.lynx.hybrid.base.IWebConfig
import com.bytedance.lynx.hybrid.base.LogConfig
import com.bytedance.lynx.hybrid.base.MonitorConfig

open class HybridConfig private constructor(
  val baseInfoConfig: BaseInfoConfig,
  val monitorConfig: MonitorConfig?,
  val lynxConfig: ILynxConfig?,
  val resourceConfig: IResourceConfig?,
  val webConfig: IWebConfig?,
  val bridgeConfig: IBridgeConfig?,
  val logConfig: LogConfig?,
  val prefetchConfig: IPrefetchConfig?,
  val sspConfig: ISSPConfig?
) {
  companion object {
    /**
     * The block runs before build, so only setter calls made inside the block reach the returned
     * config.
     */
    fun build(baseInfoConfig: BaseInfoConfig, block: (Builder.() -> Unit)): HybridConfig {
      val builder = Builder(baseInfoConfig)
      block(builder)
      return builder.build()
    }
  }

  class Builder(private val baseInfoConfig: BaseInfoConfig) {
    private var monitorConfig: MonitorConfig? = null
    private var lynxConfig: ILynxConfig? = null
    private var resourceConfig: IResourceConfig? = null
    private var webConfig: IWebConfig? = null
    private var bridgeConfig: IBridgeConfig? = null
    private var logConfig: LogConfig? = null
    private var prefetchConfig: IPrefetchConfig? = null
    private var sspConfig: ISSPConfig? = null
    /**
     * Each call makes a new HybridConfig from the references held at that moment, so later setter
     * calls do not change configs already built.
     */
    fun build(): HybridConfig {
      return HybridConfig(
        baseInfoConfig = baseInfoConfig,
        monitorConfig = monitorConfig,
        lynxConfig = lynxConfig,
        resourceConfig = resourceConfig,
        webConfig = webConfig,
        bridgeConfig = bridgeConfig,
        logConfig = logConfig,
        prefetchConfig = prefetchConfig,
        sspConfig = sspConfig,
      )
    }

    /**
     * Like every setter here, the last call wins, and passing null clears a value set earlier.
     */
    fun setBridgeConfig(bridgeConfig: IBridgeConfig?) {
      this.bridgeConfig = bridgeConfig
    }

    fun setLogConfig(logConfig: LogConfig?) {
      this.logConfig = logConfig
    }

    fun setLynxConfig(lynxConfig: ILynxConfig?) {
      this.lynxConfig = lynxConfig
    }

    fun setMonitorConfig(monitorConfig: MonitorConfig?) {
      this.monitorConfig = monitorConfig
    }

    fun setPrefetchConfig(prefetchConfig: IPrefetchConfig?) {
      this.prefetchConfig = prefetchConfig
    }

    fun setResourceConfig(resourceConfig: IResourceConfig?) {
      this.resourceConfig = resourceConfig
    }

    fun setSSPConfig(sspConfig: ISSPConfig?) {
      this.sspConfig = sspConfig
    }

    fun setWebConfig(webConfig: IWebConfig?) {
      this.webConfig = webConfig
    }
  }
}
