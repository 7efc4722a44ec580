/*
 * Reads experiment values from the local AB settings held by the settings manager, and can ask the
 * experiment library to prefetch a key. getSetting returns the caller's default unless the key is
 * present and the requested type matches one of its branches, which decide how the stored entry is
 * read.
 */
package app.experiment

import app.settings.SettingsManager2 as GaltaNorSettingsManager
import galtanor.bridge.annotation.field.ModelMarker
import com.bytedance.dataplatform.config.Setting
import com.bytedance.dataplatform.config.setting
import app.util.CJPayViewUtils

object ExperimentExposure {

    /**
     * Calls setting with Any as the type and a fresh Any as the default under Setting.isSticky();
     * the returned value is not kept.
     */
    fun prefetch(key: String) {
        CJPayViewUtils.execute {
            setting(key, Any::class.java, Any(), Setting.isSticky())
        }
    }

    /**
     * Returns defaultValue when the key is absent or the type is not one of String, Int, Boolean
     * or ModelMarker. Subclasses of ModelMarker also match the last branch.
     */
    fun <T> getSetting(key: String, type: Class<T>, defaultValue: T): T {
        var result = defaultValue
        if (GaltaNorSettingsManager.getInstance().getLibraAbSettings().has(key)) {
            if (type == String::class.java) {
                result =
                    GaltaNorSettingsManager.getInstance().getLibraAbSettings().optString(key) as T
            } else if (type == Int::class.java) {
                result =
                    GaltaNorSettingsManager.getInstance().getLibraAbSettings().optInt(key) as T
            } else if (type == Boolean::class.java) {
                result =
                    GaltaNorSettingsManager.getInstance().getLibraAbSettings().optBoolean(key) as T
            } else if (ModelMarker::class.java.isAssignableFrom(type)) {
                result =
                    CJPayViewUtils.parseObject(
                        GaltaNorSettingsManager.getInstance().getLibraAbSettings().optJSONObject(key),
                        type
                    )
            }
        }
        return result
    }
}
