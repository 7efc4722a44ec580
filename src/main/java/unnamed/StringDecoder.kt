package unnamed

import com.bytedance.crash.ICommonParams
import com.bytedance.mpaas.app.AppInfoProvider
import kotlin.jvm.internal.Ref

/**
 * The app's common params that crash reports carry: app id, channel and versions, read from the
 * app info provider when a report is made.
 */
class StringDecoder(private val provider: Ref.ObjectRef<AppInfoProvider>, private val channel: String?) : ICommonParams {
    override fun getCommonParams(): Map<String, Any> {
        val info = provider.element
        return mapOf(
            "aid" to info.aid,
            "channel" to (channel ?: info.channel),
            "app_version" to info.versionName,
            "version_code" to info.versionCode,
            "update_version_code" to info.updateVersionCode
        )
    }

    override fun getPluginInfo(): Map<String, Int> = emptyMap()
}
