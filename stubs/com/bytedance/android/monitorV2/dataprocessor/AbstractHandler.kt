// Stand-in for the hybrid monitor's event handler base: JSON helpers for turning a page event into report events,
// which are kept in memory and logged.
package com.bytedance.android.monitorV2.dataprocessor

import android.util.Log
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

abstract class AbstractHandler {
    /** Reports sent so far: event name to its fields. */
    val sent = CopyOnWriteArrayList<Pair<String, JSONObject>>()

    abstract fun captureAndSend(event: JsonAccessor): Boolean

    /** Report values: booleans become 1/0, the rest are kept. */
    val teaValueTransformer: (Any?) -> Any? = { if (it is Boolean) (if (it) 1 else 0) else it }

    fun JSONObject.access(): JsonAccessor = JsonAccessor(this)

    fun putAny(json: JSONObject, key: String, value: Any?) {
        if (value != null) json.put(key, value)
    }

    fun JSONObject.transform(transformer: (Any?) -> Any?): JSONObject {
        val out = JSONObject()
        for (key in keys()) out.put(key, transformer(opt(key)))
        return out
    }

    fun JSONObject.mergeFrom(vararg others: JSONObject?): JSONObject {
        others.forEach { other -> other?.keys()?.forEach { put(it, other.opt(it)) } }
        return this
    }

    fun getCommonAttributes(event: JsonAccessor): JSONObject {
        val out = JSONObject()
        (event.get("nativeBase") as? JSONObject)?.let { base -> base.keys().forEach { out.put(it, base.opt(it)) } }
        event.get("url")?.let { out.put("url", it) }
        return out
    }

    fun getContainerPerf(event: JsonAccessor): JSONObject = (event.get("containerInfo") as? JSONObject) ?: JSONObject()

    fun getContainerPerfTiming(event: JsonAccessor): JsonAccessor = JsonAccessor(getContainerPerf(event))

    fun transfer2tea(eventName: String, data: JSONObject) {
        sent.add(eventName to data)
        Log.d("HybridMonitor", "$eventName $data")
    }
}
