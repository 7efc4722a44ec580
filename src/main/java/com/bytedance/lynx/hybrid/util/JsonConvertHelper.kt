/*
 * Converts data in both directions between org.json objects and Lynx bridge maps and arrays,
 * walking nested containers recursively. jsonToReact builds JavaOnlyMap and JavaOnlyArray trees
 * from JSONObject and JSONArray. reactToMap and reactToArray turn ReadableMap and ReadableArray
 * into plain Kotlin maps and arrays, and reactToJSON turns them back into JSON. Every
 * bridge-to-other path sends numbers through getNumber, which picks Int, Long or Double by
 * comparing an int read against a double read. Nothing is shared between calls, so the methods
 * need no call order.
 */
package com.bytedance.lynx.hybrid.util

import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableArray
import com.lynx.react.bridge.ReadableMap
import com.lynx.react.bridge.ReadableType
import com.lynx.react.bridge.WritableArray
import com.lynx.react.bridge.WritableMap
import org.json.JSONArray
import org.json.JSONObject

object JsonConvertHelper {
    /**
     * Each key is routed by the runtime type of its value. Values of any type not matched below
     * are dropped without error.
     */
    fun jsonToReact(jsonObject: JSONObject): WritableMap {
        val map = JavaOnlyMap()
        for (key in jsonObject.keys()) {
            val value = jsonObject[key]
            when (value) {
                is Float, is Double -> {
                    map.putDouble(key, jsonObject.getDouble(key))
                }
                is Long -> {
                    map.putDouble(key, jsonObject.getLong(key).toDouble())
                }
                is Number -> {
                    map.putInt(key, jsonObject.getInt(key))
                }
                is String -> {
                    map.putString(key, jsonObject.getString(key))
                }
                is Boolean -> {
                    map.putBoolean(key, jsonObject.getBoolean(key))
                }
                is JSONObject -> {
                    map.putMap(key, jsonToReact(jsonObject.getJSONObject(key)))
                }
                is JSONArray -> {
                    map.putArray(key, jsonToReact(jsonObject.getJSONArray(key)))
                }
                // This compares by equality with the JSON null sentinel rather than by type, so
                // JSON nulls survive as bridge nulls.
                JSONObject.NULL -> {
                    map.putNull(key)
                }
            }
        }
        return map
    }

    /**
     * Uses the same type order as the JSONObject overload. An element of an unmatched type is not
     * pushed, so later elements move down one index.
     */
    fun jsonToReact(jsonArray: JSONArray): WritableArray {
        val array = JavaOnlyArray()
        for (i in 0 until jsonArray.length()) {
            val value = jsonArray[i]
            when (value) {
                is Float, is Double -> {
                    array.pushDouble(jsonArray.getDouble(i))
                }
                is Long -> {
                    array.pushDouble(jsonArray.getLong(i).toDouble())
                }
                is Number -> {
                    array.pushInt(jsonArray.getInt(i))
                }
                is String -> {
                    array.pushString(jsonArray.getString(i))
                }
                is Boolean -> {
                    array.pushBoolean(jsonArray.getBoolean(i))
                }
                is JSONObject -> {
                    array.pushMap(jsonToReact(jsonArray.getJSONObject(i)))
                }
                is JSONArray -> {
                    array.pushArray(jsonToReact(jsonArray.getJSONArray(i)))
                }
                JSONObject.NULL -> {
                    array.pushNull()
                }
            }
        }
        return array
    }

    /**
     * Nested maps and arrays become HashMap and Array<Any?> trees, and numbers become Int, Long or
     * Double through getNumber. An empty ReadableMap yields an empty map.
     */
    fun reactToMap(readableMap: ReadableMap): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        val iterator = readableMap.keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            val type = readableMap.getType(key)
            when (type) {
                ReadableType.Null -> {
                    map[key] = null
                }
                ReadableType.Boolean -> {
                    map[key] = readableMap.getBoolean(key)
                }
                ReadableType.Number -> {
                    map[key] = getNumber(readableMap, key)
                }
                ReadableType.String -> {
                    map[key] = readableMap.getString(key)
                }
                ReadableType.Map -> {
                    map[key] = reactToMap(readableMap.getMap(key))
                }
                ReadableType.Array -> {
                    map[key] = reactToArray(readableMap.getArray(key))
                }
                else -> {
                }
            }
        }
        return map
    }

    fun reactToArray(readableArray: ReadableArray): Array<Any?> {
        // The array starts out filled with nulls, so an element of an unhandled type still keeps
        // its index and reads as null.
        val array = arrayOfNulls<Any>(readableArray.size())
        for (i in 0 until readableArray.size()) {
            val type = readableArray.getType(i)
            when (type) {
                ReadableType.Null -> {
                    array[i] = null
                }
                ReadableType.Boolean -> {
                    array[i] = readableArray.getBoolean(i)
                }
                ReadableType.Number -> {
                    array[i] = getNumber(readableArray, i)
                }
                ReadableType.String -> {
                    array[i] = readableArray.getString(i)
                }
                ReadableType.Map -> {
                    array[i] = reactToMap(readableArray.getMap(i))
                }
                ReadableType.Array -> {
                    array[i] = reactToArray(readableArray.getArray(i))
                }
                else -> {
                }
            }
        }
        return array
    }

    // Reads the value both as int and as double and returns the narrowest type that holds it exactly
    private fun getNumber(getInt: () -> Int, getDouble: () -> Double): Number {
        // If either read throws, its default of 0 or 0.0 is used, and the comparisons below choose
        // from those values.
        val intValue = runCatching { getInt() }.getOrDefault(0)
        val doubleValue = runCatching { getDouble() }.getOrDefault(0.0)
        return when {
            intValue.toDouble() == doubleValue -> {
                intValue
            }
            doubleValue == doubleValue.toLong().toDouble() -> {
                doubleValue.toLong()
            }
            else -> {
                doubleValue
            }
        }
    }

    // Returns an Int, Long or Double, whichever represents the stored number without loss
    private fun getNumber(map: ReadableMap, key: String): Number {
        // Example: a stored 3.0 gives intValue 3, and 3.0 == 3.0, so the Int 3 is returned.
        val intValue = runCatching { map.getInt(key) }.getOrDefault(0)
        val doubleValue = runCatching { map.getDouble(key) }.getOrDefault(0.0)
        return when {
            intValue.toDouble() == doubleValue -> {
                intValue
            }
            // Example: a stored 2.5 equals no Int, and toLong gives 2, which is not 2.5, so the
            // Double 2.5 falls through to the else branch. A whole value that does not match the
            // int read is returned as a Long.
            doubleValue == doubleValue.toLong().toDouble() -> {
                doubleValue.toLong()
            }
            else -> {
                doubleValue
            }
        }
    }

    // Returns an Int, Long or Double, whichever represents the stored number without loss
    private fun getNumber(array: ReadableArray, index: Int): Number {
        // Same selection as the map overload, but reading by index.
        val intValue = runCatching { array.getInt(index) }.getOrDefault(0)
        val doubleValue = runCatching { array.getDouble(index) }.getOrDefault(0.0)
        return when {
            intValue.toDouble() == doubleValue -> {
                intValue
            }
            doubleValue == doubleValue.toLong().toDouble() -> {
                doubleValue.toLong()
            }
            else -> {
                doubleValue
            }
        }
    }

    /**
     * This is the inverse of jsonToReact. Each Number is written as the exact Int, Long or Double
     * that getNumber picked, so whole values such as 4.0 come out as the JSON integer 4.
     */
    fun reactToJSON(readableMap: ReadableMap): JSONObject {
        val json = JSONObject()
        val iterator = readableMap.keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            val type = readableMap.getType(key)
            when (type) {
                ReadableType.Null -> {
                    json.put(key, JSONObject.NULL)
                }
                ReadableType.Boolean -> {
                    json.put(key, readableMap.getBoolean(key))
                }
                ReadableType.Number -> {
                    val number = getNumber(readableMap, key)
                    // The when checks the boxed type, so each branch calls the typed put overload.
                    // A Number of any other type would write nothing.
                    when (number) {
                        is Double -> json.put(key, number.toDouble())
                        is Long -> json.put(key, number.toLong())
                        is Int -> json.put(key, number.toInt())
                    }
                }
                ReadableType.String -> {
                    json.put(key, readableMap.getString(key))
                }
                ReadableType.Map -> {
                    json.put(key, reactToJSON(readableMap.getMap(key)))
                }
                // This recurses into the ReadableArray overload, so an array nested in a map
                // becomes a JSONArray.
                ReadableType.Array -> {
                    json.put(key, reactToJSON(readableMap.getArray(key)))
                }
                else -> {
                }
            }
        }
        return json
    }

    /**
     * Each handled element is appended in order. Unhandled types are skipped, which moves later
     * elements to lower indices.
     */
    fun reactToJSON(readableArray: ReadableArray): JSONArray {
        val array = JSONArray()
        for (i in 0 until readableArray.size()) {
            val type = readableArray.getType(i)
            when (type) {
                ReadableType.Null -> {
                    // JSONObject.NULL is appended so that the null still takes up its position in
                    // the array.
                    array.put(JSONObject.NULL)
                }
                ReadableType.Boolean -> {
                    array.put(readableArray.getBoolean(i))
                }
                ReadableType.Number -> {
                    val number = getNumber(readableArray, i)
                    // The numeric selection is the same as in the map overload. A Double whose
                    // value is NaN or infinite is one that JSONArray.put itself rejects.
                    when (number) {
                        is Double -> array.put(number.toDouble())
                        is Long -> array.put(number.toLong())
                        is Int -> array.put(number.toInt())
                    }
                }
                ReadableType.String -> {
                    array.put(readableArray.getString(i))
                }
                ReadableType.Map -> {
                    array.put(reactToJSON(readableArray.getMap(i)))
                }
                ReadableType.Array -> {
                    array.put(reactToJSON(readableArray.getArray(i)))
                }
                else -> {
                }
            }
        }
        return array
    }
}
