/*
 * Shows a bottom sheet dialog for JS under the name view.bottomSheet. handle finds the host
 * activity and turns each map in the buttons array into a DialogButtonData with its text and
 * theme. It then passes the title, message and buttons to BridgeUtil.showBottomSheet. The sheet's
 * result reaches the JS callback later, through handleJsbResult.
 */
package app.bridge.method

import android.content.Context
import app.jsb.bridge.BridgeUtil
import app.utils.xReadableMapToJson
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optArray
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper
import com.bytedance.picovr.design.view.dialogs.base.DialogTheme
import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData
import dalnelio.method.BaseBridgeMethod

/**
 * 底部弹窗方法（注册为 `view.bottomSheet`）
 *
 * 向 JS 暴露 `view.bottomSheet` 方法，接收标题、正文文本和按钮列表，
 * 通过 BridgeUtil 的控件管理器展示底部弹窗，并根据用户选择返回结果。
 */

class BottomSheetMethod() : BaseBridgeMethod() {
    companion object {
        const val zero = 0
    }

    override val name = "view.bottomSheet"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val activity = XBridgeMethodHelper.getActivity(provideContext(Context::class.java))
        val buttonsArray = optArray(params, "buttons")
        val buttons = mutableListOf<DialogButtonData>()
        // A missing or empty buttons array leaves the list empty, and the sheet is still
        // requested, just with no buttons.
        if (buttonsArray != null && buttonsArray.size() > 0) {
            for (i in 0 until buttonsArray.size()) {
                val buttonMap = buttonsArray.getMap(i)
                val buttonJson = buttonMap?.xReadableMapToJson()
                // Entries that are not maps give a null buttonData and are skipped. A missing text
                // or theme defaults to the empty string, and DialogTheme.fromString decides which
                // theme an empty name maps to.
                val buttonData = buttonJson?.let {
                    val text = it.optString("text", "")
                    val theme = DialogTheme.fromString(
                        it.optString(
                            "theme",
                            ""
                        )
                    )
                    DialogButtonData(text = text, theme = theme)
                }
                if (buttonData != null) {
                    buttons.add(buttonData)
                }
            }
        }
        BridgeUtil.showBottomSheet(
            activity = activity,
            title = optString(params, "title", ""),
            message = optString(params, "message", ""),
            buttons = buttons
        ) {
            // The JS callback is answered only from this lambda, once the sheet reports a result,
            // and never directly from handle.
            handleJsbResult(callback, it)
        }
    }
}
