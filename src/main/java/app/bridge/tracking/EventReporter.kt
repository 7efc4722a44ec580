/*
 * Turns a bundle or a map into a JSONObject and sends it as a named event through the
 * IPicoEventReporter service.
 */
package app.bridge.tracking

import android.os.Bundle
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter
import org.json.JSONObject

object EventReporter {

    fun reportBundle(event: String, bundle: Bundle, extras: Map<String, Any> = emptyMap()) {
        val params = JSONObject()
        // Extras are merged only when the bundle has keys, so an empty bundle sends no extras.
        if (bundle.keySet().isNotEmpty()) {
            val fields = bundle.keySet().associateWith { key ->
                val value = bundle.get(key)
                value
            }
            params.fillJson(fields)
            // Extras are put after the bundle fields, so a shared key takes the extra's value.
            params.fillJson(extras)
        }

        ServiceManager.getService(IPicoEventReporter::class.java).send(event, params)
    }

    fun report(event: String, params: Map<String, Any?>) {
        val json = JSONObject()
        if (params.isNotEmpty()) {
            json.fillJson(params)
        }
        ServiceManager.getService(IPicoEventReporter::class.java).send(event, json)
    }

    /**
     * Drops null values and blank strings before putting, so {a=" ", b=null, c=1} adds only c=1.
     */
    fun JSONObject.fillJson(map: Map<String, Any?>) {
        val newMap: MutableMap<String, Any> = mutableMapOf()
        map.forEach { (key, value) ->
            value?.let { nonNullValue ->
                newMap[key] = nonNullValue
            }
        }

        newMap.filterValues {
            if (it is String) {
                it.isNotBlank()
            } else true
        }.forEach { (key, value) ->
            put(key, value)
        }
    }
}
