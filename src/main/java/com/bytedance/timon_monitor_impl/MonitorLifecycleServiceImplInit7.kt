/*
 * Supplies Helios with host environment data: the constructor captures the application, a
 * device-id getter, the app id and the channel, and the getters return them. The region getters
 * return empty strings, isFirstStart always returns false, and each getSettings call builds a new
 * MonitorLifecycleServiceImplInit7GetSettings1.
 */
package com.bytedance.timon_monitor_impl

import android.app.Application
import com.bytedance.helios.api.HeliosEnv
import com.bytedance.helios.api.config.AbstractSettings

class MonitorLifecycleServiceImplInit7 constructor(context: Application, deviceIdGetter: Function0<String>, appId: Int, channelId: String) : HeliosEnv.DataProxy {
  private val deviceIdGetter: Function0<String>

  override fun getUserRegion(): String? = ""

  override fun getBizUserRegion(): String? = ""

  override fun isFirstStart(): Boolean = false

  /**
   * The getter runs on every call, so the device id is not cached here.
   */
  override fun getDeviceId(): String? = deviceIdGetter.invoke()

  private val context: Application

  override fun getContext(): Application = context

  override fun getSettings(): AbstractSettings? = MonitorLifecycleServiceImplInit7GetSettings1()

  private val appId: Int

  override fun getAppId(): Int = appId

  private val channelId: String

  override fun getChannel(): String = channelId

  init {
    this.deviceIdGetter = deviceIdGetter
    this.context = context
    this.appId = appId
    this.channelId = channelId
  }
}
