/*
 * Reads PIA settings from experiment keys, returning the given default when the key is null or the
 * lookup throws.
 */
package app.pia

import com.bytedance.dataplatform.config.ExperimentKey
import com.bytedance.pia.core.api.IPiaSettingsProvider
import java.lang.reflect.Type

class ExperimentSettingsProvider : IPiaSettingsProvider {
    override fun <T : Any> getValue(key: String?, type: Type, default: T): T {
        return kotlin.runCatching { ExperimentKey(key ?: return default, type, default).getValue<T>(true) }.getOrDefault(default)
    }

}
