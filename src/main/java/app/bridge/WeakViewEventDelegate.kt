/*
 * Delivers events raised by bridge methods to the page in a kit view. It holds the view only
 * weakly, so a delegate kept in a provider factory does not keep the view alive. For a LynxView,
 * the XReadableMap payload is converted recursively into JavaOnlyMap and JavaOnlyArray values and
 * sent as a global event. Any other view gets a JSON envelope through sendEventByJSON.
 */
package app.bridge

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XReadableArray
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.XReadableType
import com.bytedance.lynx.hybrid.base.IKitView
import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.tasm.LynxView
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * @Description: 事件传递代理
 */
class WeakViewEventDelegate(view: IKitView) : XBridgeMethod.JsEventDelegate {
    /**
     * Once the view has been collected, get() returns null and sendJsEvent drops the event without
     * notice.
     */
    val viewRef = WeakReference<IKitView>(view)
    /**
     * Copies each element according to its reported type and recurses into nested maps and arrays.
     * A null array gives an empty array. Elements of any other type are skipped, so the result can
     * be shorter than the input.
     */
    fun toJavaArray(array: XReadableArray?): JavaOnlyArray {
        val javaOnlyArray = JavaOnlyArray()
        array?.let {
            val count = it.size()
            for (i in 0 until count) {
                when (array.getType(i)) {
                    XReadableType.Null -> javaOnlyArray.pushNull()
                    XReadableType.Boolean -> javaOnlyArray.pushBoolean(array.getBoolean(i))
                    XReadableType.String -> javaOnlyArray.pushString(array.getString(i))
                    // Numbers are pushed as doubles, so 3 becomes 3.0. Only values typed Int stay
                    // integers.
                    XReadableType.Number -> javaOnlyArray.pushDouble(array.getDouble(i))
                    XReadableType.Map -> javaOnlyArray.pushMap(toJavaMap(array.getMap(i)))
                    XReadableType.Array -> javaOnlyArray.pushArray(toJavaArray(array.getArray(i)))
                    XReadableType.Int -> javaOnlyArray.pushInt(array.getInt(i))
                    else -> {

                    }
                }
            }
        }
        return javaOnlyArray
    }

    fun toJavaMap(map: XReadableMap?): JavaOnlyMap {
        val javaOnlyMap = JavaOnlyMap()
        map?.let {
            // Keys come from toMap(), but values are read back through the typed getters, so
            // nested values are converted rather than copied.
            val keys = it.toMap().keys
            keys.forEach { key ->
                when (map.getType(key)) {
                    XReadableType.Null -> javaOnlyMap.putNull(key)
                    XReadableType.Boolean -> javaOnlyMap.putBoolean(key, map.getBoolean(key))
                    XReadableType.String -> javaOnlyMap.putString(key, map.getString(key))
                    XReadableType.Number -> javaOnlyMap.putDouble(key, map.getDouble(key))
                    XReadableType.Map -> javaOnlyMap.putMap(key, toJavaMap(map.getMap(key)))
                    XReadableType.Array -> javaOnlyMap.putArray(
                        key,
                        toJavaArray(
                            map.getArray(
                                key
                            )
                        )
                    )
                    XReadableType.Int -> javaOnlyMap.putInt(key, map.getInt(key))
                    else -> {

                    }
                }
            }
        }
        return javaOnlyMap
    }

    override fun sendJsEvent(eventName: String, params: XReadableMap?) {
        viewRef.get()?.let {
            if (it is LynxView) {
                // With params, Lynx receives a one-element array [{data: params}]. Without params,
                // it receives an empty array.
                val array = if (params == null) {
                    JavaOnlyArray()
                } else {
                    val map = JavaOnlyMap().apply {
                        put("data", toJavaMap(params))
                    }
                    JavaOnlyArray().apply {
                        add(map)
                    }
                }
                it.sendGlobalEvent(eventName, array)
            } else {
                // Other views get {data: {key: eventName, value: {params}}, code: 1}. The params
                // values go in as toMap() returns them, without the typed conversion used above.
                val json = JSONObject().apply {
                    putOpt("key", eventName)
                    val data = JSONObject()
                    // Null params produce an empty value object rather than leaving it out.
                    params?.let { p ->
                        p.toMap().forEach { (key, value) ->
                            data.put(key, value)
                        }
                    }
                    putOpt("value", data)
                }
                val parameter = JSONObject().apply {
                    putOpt("data", json)
                    putOpt("code", 1)
                }
                // Every non-Lynx event uses this one event name; the real event name travels
                // inside data.key.
                it.sendEventByJSON("app.receiveEvent", parameter)
            }
        }
    }
}
