package app.base.common.net.agent

import com.bytedance.mpaas.app.AppInfo

/**
 * The User-Agent the app's requests carry: the system's HTTP agent followed by the app's name and
 * version.
 */
object UaInterceptor {
    val value: String by lazy {
        val info = AppInfo.getInstatnce()
        "${System.getProperty("http.agent") ?: ""} ${info.appName}/${info.versionName}".trim()
    }
}
