/*
 * Answers the bridge runtime's questions about the host app by reading AppInfo, the launch
 * Application, the tracker service, TestModeManager and the default Locale on each call, with
 * nothing cached. Queries the host has no source for return fixed empty strings, false or an empty
 * list.
 */
package bridge.host.depend

import com.bytedance.ies.xbridge.base.runtime.depend.IHostContextDepend
import com.bytedance.ies.xbridge.base.runtime.model.SettingKeyEntry
import com.bytedance.ies.xbridge.base.runtime.model.SettingValueEntry
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import app.core2.TestModeManager
import java.util.Locale

class HostContextDepend : IHostContextDepend {
  override fun getAppId() =
      AppInfo.getInstatnce().aid.toInt()

  override fun getAppName() = AppInfo.getInstatnce().appName

  override fun getApplication() =
      LaunchApplication.sApplication

  override fun getChannel() = AppInfo.getInstatnce().channel

  override fun getDeviceId() =
      ServiceManager.getService(IBdtrackerService::class.java).deviceId

   /**
    * Returns only the language part of the default locale, e.g. "en" for en_US, so the region is
    * dropped.
    */
   override fun getLanguage() = Locale.getDefault().language

  override fun getPackageName() = LaunchApplication.sApplication.packageName

  /**
   * The requested keys are ignored, and the result is a new empty list whatever settingKeys holds.
   */
  override fun getSettings(settingKeys: MutableList<SettingKeyEntry>) = mutableListOf<SettingValueEntry>()

  override fun getUpdateVersion() =
      AppInfo.getInstatnce().updateVersionCode

  override fun getVersionCode() =
      AppInfo.getInstatnce().versionCode.toLong()

  override fun getVersionName() =
     AppInfo.getInstatnce().versionName

  /**
   * The BOE and PPE flags map to TestModeManager's BOE and pre-release environment checks
   * respectively.
   */
  override fun isBoeEnable() =
      TestModeManager.isBoeEnv()

  override fun isDebuggable() =
      AppInfo.getInstatnce().isApkDebuggable

  override fun isPPEEnable() =
      TestModeManager.isPreReleaseEnv()

  override fun getBoeChannel() = ""

  override fun getCurrentTelcomCarrier() = ""


  override fun getFullLanguage() = ""



  override fun getPPEChannel() = ""

  override fun getSkinName() = ""

  override fun getSkinType() = ""

  override fun isTeenMode() = false

}
