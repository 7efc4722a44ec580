/*
 * Bridges page calls for device selection, a stargate cache and action channel, and native dialogs
 * to BridgeUtil and DeviceManager. Each method converts the page's JSON arguments into plain
 * values, calls the native side, and turns the returned AuthResult into a BridgeResult with
 * toResult. Synchronous methods return that result directly. Asynchronous ones hand it to
 * bridgeContext.callback when the native side answers.
 */
package app.bridge.stargate

import com.bytedance.picovr.design.view.dialogs.base.DialogTheme
import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import app.connect.device.DeviceManager
import app.jsb.bridge.AuthResult
import app.jsb.bridge.AuthResult.AuthSuccess
import app.jsb.bridge.BridgeUtil
import app.jsb.bridge.DeviceRequestCallback
import org.json.JSONArray
import org.json.JSONObject

class StargateBridgeModule {
    @BridgeMethod(
        value = "app.getSelectedVrDevice", privilege = "protected",
        sync = "ASYNC"
    )
    fun appGetSelectedVrDevice(
        @BridgeParam("isFetchNewest")
        isFetchNewest: Boolean?,
        @BridgeContext
        bridgeContext: IBridgeContext
    ) {
        // Only an explicit true triggers a fresh fetch through DeviceManager. Null or false
        // answers at once from BridgeUtil.getSelectedDevice2.
        if (isFetchNewest == true) {
            DeviceManager.DeviceManagerHolder.instance.fetchDevices(DeviceRequestCallback() { result: AuthResult ->
                bridgeContext.callback(result.toResult())
            }, false)
        } else {
            bridgeContext.callback(BridgeUtil.getSelectedDevice2().toResult())
        }
    }

    @BridgeMethod(
        value = "stargate.fetchCache", privilege = "protected",
        sync = "SYNC"
    )
    fun stargateFetchCache(@BridgeParam("uuid") uuid: String?): BridgeResult {
        // A null uuid is passed on as an empty string rather than null.
        val cache = BridgeUtil.stargateFetchCache2(uuid ?: "")
        return cache.toResult()
    }
    
    @BridgeMethod(
        value = "stargate.isEnable", privilege = "protected",
        sync = "SYNC"
    )
    fun stargateIsEnable(): BridgeResult {
        // Reports enabled unconditionally; nothing is checked before answering.
        return AuthSuccess(mapOf("isEnable" to true)).toResult()
    }

    @BridgeMethod(
        value = "stargate.sendAction", privilege = "protected",
        sync = "ASYNC"
    )
    fun stargateSendAction(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "obj", required = false)
        params: JSONObject?
    ) {
        // A missing obj becomes an empty JSONObject, so stargateSendAction2 never receives null.
        val p = params ?: JSONObject()
        BridgeUtil.stargateSendAction2(p) { it: AuthResult ->
            bridgeContext.callback(it.toResult())
        }
    }
    @BridgeMethod(
        value = "view.bottomSheet", privilege = "protected",
        sync = "ASYNC"
    )
    fun viewBottomSheet(
        @BridgeParam("title") title: String?,
        @BridgeParam("message") message: String?,
        @BridgeParam("buttons") buttons: JSONArray?,
        @BridgeContext bridgeContext: IBridgeContext
    ) {
        val context = bridgeContext.activity
        // A null or empty button array gives an empty list, and entries that are not JSON objects
        // are skipped. For example, [{"text":"OK"}, 5] keeps only the first entry.
        val buttonsJo = buttons?.let {
            if (it.length() > 0) {
                val list = ArrayList<JSONObject>()
                for (i in 0 until it.length()) {
                    val jo = it.optJSONObject(i)
                    if (jo != null) {
                        list.add(jo)
                    }
                }
                list
            } else {
                null
            }
        } ?: emptyList()
        val buttonList = buttonsJo.map {
            // Missing text becomes an empty label, and a missing theme reaches
            // DialogTheme.fromString as an empty string.
            val text = it.optString("text", "")
            val theme = DialogTheme.fromString(it.optString("theme", ""))
            DialogButtonData(text, theme)
        }
        // The activity is passed as it is, even when null. Whatever AuthResult showBottomSheet
        // delivers is converted and sent to the page through the callback.
        BridgeUtil.showBottomSheet(context, title, message, buttonList) {
            bridgeContext.callback(it.toResult())
        }
    }

    @BridgeMethod(
        value = "view.dialog", privilege = "protected",
        sync = "ASYNC"
    )
    /**
     * Buttons are parsed the same way as in viewBottomSheet. The page's "title" and "message"
     * arrive as scene and content, and buttonsLayoutDirection is passed to showDialog unchanged.
     */
    fun viewDialog(
        @BridgeParam("title") scene: String?,
        @BridgeParam("message") content: String?,
        @BridgeParam("buttonsLayoutDirection") buttonsLayoutDirection: Int,
        @BridgeParam("buttons") buttons: JSONArray?,
        @BridgeContext bridgeContext: IBridgeContext
    ) {
        val context = bridgeContext.activity
        val buttonsJo = buttons?.let {
            if (it.length() > 0) {
                val list = ArrayList<JSONObject>()
                for (i in 0 until it.length()) {
                    val jo = it.optJSONObject(i)
                    if (jo != null) {
                        list.add(jo)
                    }
                }
                list
            } else {
                null
            }
        } ?: emptyList()
        val buttonList = buttonsJo.map {
            val text = it.optString("text", "")
            val theme = DialogTheme.fromString(it.optString("theme", ""))
            DialogButtonData(text, theme)
        }
        BridgeUtil.showDialog(context, scene, content, buttonsLayoutDirection, buttonList) {
            bridgeContext.callback(it.toResult())
        }
    }
}
