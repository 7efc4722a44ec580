/*
 * Builds an AppLog InitConfig and then starts AppLog with it. init reads the aid, channel and app
 * name from the AppInfoProvider service, then replaces the channel with ChannelReader's value. It
 * then attaches an install hook, a common header, a URI set picked by the test-mode flag, version
 * codes, a network client and an identifier provider. Encryption and compression are switched on,
 * and AppLog.init is called last, after every setting is in place.
 */
package com.bytedance.mpaas.bdtracker

import android.app.Application
import android.content.Context
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.applog.AppLog
import com.bytedance.applog.BDInstallInitHook
import com.bytedance.applog.InitConfig
import com.bytedance.applog.UriConfig
import com.bytedance.applog.util.EventsSenderUtils
import com.bytedance.bdinstall.Builder
import com.bytedance.bdinstall.Env
import com.bytedance.bdinstall.ISstInfoProvider
import com.bytedance.bdinstall.intf.IAdIdConfig
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.inittasks.tracker.TrackerNetworkClient
import app.core.ChannelReader
import app.core2.TestModeManager

class BdTrackerInitializer {


    /**
     * True gives a config built from one domain through createByDomain; false builds one with the
     * China install environment, two send URIs, two URIs for setRealUris and a settings URI.
     */
    private fun createUriConfig(isBoeEnv: Boolean): UriConfig {
        return if (isBoeEnv) {
            UriConfig.createByDomain("https://boe.i.tracker.example", null, false, true)
        } else {
            UriConfig.Builder()
                .setInstallEnv(Env.CHINA)
                .setSendUris(
                    arrayOf(
                        "https://log.tracker.example/service/2/app_log/",
                        "https://applog.tracker.example/service/2/app_log/"
                    )
                )
                .setRealUris(
                    arrayOf(
                        "https://rtlog.tracker.example/service/2/app_log/",
                        "https://rtapplog.tracker.example/service/2/app_log/"
                    )
                )
                .setSettingUri("https://log.tracker.example/service/2/log_settings/")
                .build()
        }
    }


    fun init(application: Application) {
        val appInfoProvider = ServiceManager.getService(
            AppInfoProvider::class.java
        )
        //appID
        val aid = appInfoProvider.aid
        //渠道号
        val channelId = appInfoProvider.channel
        // The channel given here is replaced below by the one ChannelReader reports.
        val initConfig = InitConfig(aid, channelId)
        //设置app名称
        initConfig.appName = appInfoProvider.appName
        Logger.d("mPaaSInit", "start hook Bdtracker.")
        val channelReader = ChannelReader.ChannelHolder.INSTANCE
        initConfig.channel = channelReader.channel
        // Auto start is turned off in the config before AppLog.init is called.
        initConfig.setAutoStart(false)


        // Ad-ID prefetch is disabled and a wait time of 200 is reported; this object only takes
        // effect through the install hook below.
        val adIdConfig = object : IAdIdConfig {
            override fun enablePrefetchAdId(): Boolean {
                return false
            }

            override fun getAdIdWaitTime(): Long {
                return 200L
            }
        }
        // beforeInit applies the ad-ID config to the install Builder and skips a null builder;
        // afterHook does nothing.
        initConfig.setBDInstallInitHook(object : BDInstallInitHook {
            override fun beforeInit(builder: Builder?) {
                builder?.setAdIdConfig(adIdConfig)
            }

            override fun afterHook() {


            }

        })
        Logger.d("mPaaSInit", "channel:" + initConfig.channel)
        // is_new is read from AppLog.isNewUser() here, before AppLog.init, and sent as a common
        // header.
        val header: MutableMap<String, Any> = HashMap()
        // 上报是否新用户
        header["is_new"] = AppLog.isNewUser()
        initConfig.putCommonHeader(header)

        // Event sending for local checking and its verify host are set only when the channel
        // reader reports a local test build.
        if (channelReader.isLocalTest) {
            //本地日志回溯和调试能力
            EventsSenderUtils.setEventsSenderEnable(true, LaunchApplication.sApplication)
            //本地日志查看工具的域名
            EventsSenderUtils.setEventVerifyHost("https://log.tracker.example")
        }
        // 是否使用 boe 环境
        val boe = TestModeManager.updateBoeFlag()


        // The flag from updateBoeFlag decides which of the two URI configs is built.
        initConfig.setUriConfig(createUriConfig(boe))


        //bdtracker 里配置的 app 名称
        initConfig.appName = "quasavex_assisstance"
        initConfig.setUpdateVersionCode(AppInfo.getInstatnce().getUpdateVersionCode().toLong())
        initConfig.setManifestVersion(AppInfo.getInstatnce().getVersionCode().toString())
        initConfig.setNetworkClient(TrackerNetworkClient())
        // Each identifier lookup returns an empty string or an empty array, so AppLog gets no
        // device identifiers from this provider.
        initConfig.setSensitiveInfoProvider(object : ISstInfoProvider {
            override fun getImei(p0: Context?, p1: Int): String {
                return ""
            }

            override fun getMac(p0: Context?): String {
                return ""
            }

            override fun getSerial(p0: Context?): String {
                return ""
            }

            override fun getSimSerialNumbers(p0: Context?): Array<String> {
                return emptyArray()
            }

            override fun getMeid(p0: Context?, p1: Int): String {
                return ""
            }

            override fun reflectGetDeviceIdWithSlotIndex(p0: Context?, p1: Int): String {
                return ""
            }

            override fun getDefaultImeiOrMeid(p0: Context?): String {
                return ""
            }

        })
        //全加密码传输
        AppLog.setEncryptAndCompress(true)
        // Init comes last so that the config passed in already holds every setting made above.
        AppLog.init(
            application,
            initConfig
        )

    }
}
