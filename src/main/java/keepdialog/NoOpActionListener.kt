/*
 * Implements every ActionListener callback with an empty body. KeepDialogConfig uses it as the
 * default listener, and because it is open, subclasses can override selected callbacks.
 */
package keepdialog

import org.json.JSONObject

/**
 * No-op implementation of ActionListener.
 */
open class NoOpActionListener : ActionListener {
    override fun onShown(isDiscount: Boolean, retainType: Int, keepDialogParams: JSONObject) {}
    override fun onKeep(isDiscount: Boolean, retainType: Int, keepDialogParams: JSONObject) {}
    override fun onCancel(isDiscount: Boolean, retainType: Int, keepDialogParams: JSONObject) {}
    override fun onRetain(retainType: Int, keepDialogParams: JSONObject) {}
}
