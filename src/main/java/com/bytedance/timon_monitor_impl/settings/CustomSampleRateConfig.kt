/*
 * Holds four JSON objects from config, each mapping a key to a rate, and merges them into one
 * lookup from each key to a DoubleArray with one slot per object. toLineFormat builds that map on
 * its first call and caches it in linesFormat, a field marked @Expose with both serialization
 * directions turned off.
 */
package com.bytedance.timon_monitor_impl.settings

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * helios 自定义采样率配置
 * */
@Keep
open class CustomSampleRateConfig(
    @SerializedName("monitor_normal")
    val monitorNormal: JsonObject = JsonObject(),
    @SerializedName("monitor_error")
    val monitorError: JsonObject = JsonObject(),
    @SerializedName("intercept_error")
    val interceptError: JsonObject = JsonObject(),
    @SerializedName("normal_rate")
    val normalRate: JsonObject = JsonObject()
) : Serializable {

    @Expose(serialize = false, deserialize = false)
    private var linesFormat: HashMap<String, DoubleArray>? = null

    /**
     * The value is read before anything is stored. A value that can't be read as a double is
     * skipped, so a new key gets no array and an existing array keeps its old slot value.
     */
    private fun parseLineFormat(index: Int, map: HashMap<String, DoubleArray>, it: MutableMap.MutableEntry<String, JsonElement>) {
        try {
            // Arrays have ten slots, but only 0 to 3 are filled; unset slots stay 0.0. For
            // example, monitor_normal {"a":0.5} with intercept_error {"a":1} gives a → [0.5, 0.0,
            // 1.0, 0.0, …].
            val info = map[it.key] ?: DoubleArray(10)
            info[index] = it.value.asDouble
            map[it.key] = info
        } catch (e: Exception) {

        }
    }

    /**
     * 转为： key -> DoubleArray(10)，下标 0~3 分别为：
     * [monitor_normal, monitor_error, intercept_error, normal_rate]
     * */
    fun toLineFormat(): HashMap<String, DoubleArray> {
        // Later calls return the same map instance, so changes to the JSON objects after the first
        // call are not picked up.
        if (linesFormat != null) {
            return linesFormat!!
        }
        linesFormat = hashMapOf()
        monitorNormal.entrySet().forEach { parseLineFormat(0, linesFormat!!, it) }
        monitorError.entrySet().forEach { parseLineFormat(1, linesFormat!!, it) }
        interceptError.entrySet().forEach { parseLineFormat(2, linesFormat!!, it) }
        normalRate.entrySet().forEach { parseLineFormat(3, linesFormat!!, it) }
        return linesFormat!!
    }

    /**
     * The output leaves out monitorNormal and the cached map.
     */
    override fun toString(): String {
        return StringBuilder("CustomSampleRateConfig(")
            .append("monitorError='")
            .append(monitorError)
            .append("',")
            .append("interceptError='")
            .append(interceptError)
            .append("',")
            .append("normalRate='")
            .append(normalRate)
            .append("'")
            .append(")")
            .toString()
    }
}
