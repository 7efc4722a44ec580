/*
 * Adapts an org.json JSONObject to Kotlin's MutableMap<String, Any> so map-style code reads and
 * writes the JSON directly. Lookups, puts, removes and size all go straight to the wrapped
 * jsonObject, while keys, values and entries are built as new sets on each access from the current
 * keys. Because clear swaps in a new JSONObject rather than emptying the old one, callers holding
 * the previous object keep its contents, and later calls work on the replacement.
 */
package com.bytedance.hybrid.spark.prefetch

import org.json.JSONObject

internal class JSONMap(var jsonObject: JSONObject): MutableMap<String, Any> {

    override fun clear() {
        jsonObject = JSONObject()
    }

    override fun containsKey(key: String): Boolean {
        return jsonObject.has(key)
    }

    override fun containsValue(value: Any): Boolean {
        if (value != null) {
            for (key in jsonObject.keys()) {
                if (jsonObject.opt(key)?.equals(value) == true) {
                    return true
                }
            }
        }
        return false
    }

    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() {
            val map = mutableSetOf<MutableMap.MutableEntry<String, Any>>()
            for (key in jsonObject.keys()) {
                map.add(JSONMapEntry(key, jsonObject.opt(key)!!))
            }
            return map
        }

    override fun get(key: String): Any? {
        return jsonObject.opt(key)
    }

    override fun isEmpty(): Boolean {
        return jsonObject.length() == 0
    }

    override val keys: MutableSet<String>
        get() {
            val set = mutableSetOf<String>()
            set.addAll(jsonObject.keys().asSequence())
            return set
        }

    override fun putAll(from: Map<out String, Any>) {
        from.entries.forEach {
            jsonObject.put(it.key, it.value)
        }
    }

    override fun remove(key: String): Any? {
        // org.json's remove returns the value that was stored, or null when the key was absent,
        // which matches MutableMap's contract.
        return jsonObject.remove(key)
    }

    override val size: Int
        get() = jsonObject.length()

    override val values: MutableCollection<Any>
        get() {
            val set = mutableSetOf<Any>()
            for (key in jsonObject.keys()) {
                set.add(jsonObject.opt(key)!!)
            }
            return set
        }

    override fun put(key: String, value: Any): Any? {
        // JSONObject.put returns the JSONObject itself, so the previous value is read first.
        val previous = jsonObject.opt(key)
        jsonObject.put(key, value)
        return previous
    }

    /**
     * Holds its own key and value; setValue changes only this entry and does not write back to the
     * JSONObject.
     */
    class JSONMapEntry(private val entryKey: String, private var entryValue: Any) :
        MutableMap.MutableEntry<String, Any> {
        override val key: String
            get() = entryKey

        override val value: Any
            get() = entryValue

        override fun setValue(newValue: Any): Any {
            val oldValue = value
            updateValue(newValue)
            return oldValue
        }

        fun updateValue(newValue: Any) {
            entryValue = newValue
        }
    }

}
