/*
 * Exposes the HeliosSettings model to Helios as an AbstractSettings, reading
 * HeliosSettings.INSTANCE.get() each time getModel is called.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.helios.api.config.AbstractSettings
import com.bytedance.helios.api.config.SettingsModel
import com.bytedance.timon_monitor_impl.settings.HeliosSettings

class MonitorLifecycleServiceImplInit7GetSettings1 : AbstractSettings() {
  override fun getModel(): SettingsModel {
    return HeliosSettings.INSTANCE.get()
  }
}
