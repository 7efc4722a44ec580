/*
 * Shows a native dialog for the "view.dialog" bridge call. handle turns the caller's "buttons"
 * array into DialogButtonData entries. It then passes title, message and buttonsLayoutDirection,
 * the last as count, to BridgeUtil.showDialog. The callback is not answered inside handle. It is
 * answered later from the dialog's lambda, which hands the chosen button index to handleJsbResult.
 */
package app.bridge.method

import android.content.Context
import dalnelio.method.BaseBridgeMethod
import app.jsb.bridge.BridgeUtil
import app.utils.xReadableMapToJson
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableArray
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optArray
import com.bytedance.ies.xbridge.optInt
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper
import com.bytedance.picovr.design.view.dialogs.base.DialogTheme
import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData

class ViewDialogMethod : BaseBridgeMethod() {
    override val name: String get() = bridgeName

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {

        val context = provideContext(Context::class.java)
        val activity = XBridgeMethodHelper.getActivity(context)
        val buttons = params.optArray("buttons")
        val buttonDatas = mutableListOf<DialogButtonData>()
        // An entry whose map or JSON comes back null is skipped, so dialog indices can shift from
        // the caller's array. With entries [map, null, map], the second dialog button is the
        // caller's third entry.
        buttons?.let { array: XReadableArray ->
            if(array.size() > 0){
                val size = array.size()
                for (index in 0..< size) {
                    val map = array.getMap(index)
                    val buttonJsonObject = map?.xReadableMapToJson()
                    val buttonData = buttonJsonObject?.let { obj ->
                        DialogButtonData(obj.optString("text", ""), DialogTheme.fromString(obj.optString("theme", "")))
                    }
                    if (buttonData != null) {
                        buttonDatas.add(buttonData)
                    }
                }
            }
        }
        // The lambda receives the index of the button the dialog reports, and that index becomes
        // the bridge result.
        BridgeUtil.showDialog(
            activity,
            title = params.optString("title", ""),
            message = params.optString("message", ""),
            count = params.optInt("buttonsLayoutDirection"),
            buttons = buttonDatas,
        ) { defaultButtonIndex ->
            handleJsbResult(callback, defaultButtonIndex)
        }
    }
    companion object{
        const val DEFAULT_BUTTON_INDEX = 0
    }


    private val bridgeName: String = "view.dialog"
}
