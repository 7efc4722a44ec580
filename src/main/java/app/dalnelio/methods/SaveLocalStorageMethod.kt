/*
 * Bridge method user.saveLocalStorage that writes a string key and value into the sp_jsb key-value
 * store and replies with an empty success map.
 */
package app.dalnelio.methods

import app.util.screen.storage.MmkvStore as KeyValueStore
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

class SaveLocalStorageMethod : XCoreBridgeMethod() {

    override val name: String = "user.saveLocalStorage"

    override fun handle (
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val k = params["key"].asString()
        val v = params["value"].asString()
        // Either part empty fails with code 0 and stores nothing; key "theme" with value "" is
        // rejected.
        if (k.isEmpty() || v.isEmpty()) onFailure(callback, 0)
        else {
            val i = LinkedHashMap<String, Any>()
            KeyValueStore.getStore("sp_jsb").put(k, v)
            onSuccess(callback, i)
        }
    }
}
