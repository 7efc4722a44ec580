/*
 * Wraps one experiment. At construction it reads the local setting for key twice, into
 * defaultValue1 and defaultValue2; each holds either the stored setting or the given value.
 * getValue asks the experiment library for a non-sticky value, using defaultValue1 as the
 * library's fallback, and returns defaultValue2 only when that call yields null.
 */
package app.experiment

import com.bytedance.dataplatform.config.ExperimentKey
import app.util.CJPayViewUtils

/**
 * 实验的key，类型和默认值用来构建ExperimentKey
 **/
class CacheValue<T>(val key: String, val type: Class<T>, value: T) {

    //构造时从本地配置读取的默认值
    val defaultValue1 = ExperimentExposure.getSetting<T>(key, type, value)
    val defaultValue2 = ExperimentExposure.getSetting<T>(key, type, value)

    /**
     * 从AB库读取实验值，非黏性实验
     */
    fun getValue(isExposure: Boolean): T {
        val value = CJPayViewUtils.execute<T> {
            return@execute ExperimentKey(key, type, defaultValue1).setSticky(false)
                .getValue(isExposure)
        }
        if (value == null) {
            return defaultValue2
        } else {
            return value
        }
    }

    /** Same as getValue. */
    fun value(isExposure: Boolean): T = getValue(isExposure)

    /**
     * Equality and the matching hashCode use the key, the type and both defaults, so two instances
     * with the same key are unequal if local settings changed between their constructions.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CacheValue<*>) return false

        if (key != other.key) return false
        if (type != other.type) return false
        if (defaultValue1 != other.defaultValue1) return false
        if (defaultValue2 != other.defaultValue2) return false
        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + type.hashCode()
        result =
            31 * result + (defaultValue1?.hashCode() ?: 0)
        result =
            31 * result + (defaultValue2?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GaltaNorExperimentValue(key=$key, type=$type, defaultValue1=$defaultValue1, defaultValue2=$defaultValue2)"
    }
}
