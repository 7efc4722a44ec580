package keepdialog

import org.json.JSONObject

/**
 * Action listener for keep dialog tracking/callbacks.
 */
interface ActionListener {
    /** Called when keep dialog is shown */
    fun onShown(isDiscount: Boolean, retainType: Int, keepDialogParams: JSONObject)

    /** Called when user clicks confirm/keep */
    fun onKeep(isDiscount: Boolean, retainType: Int, keepDialogParams: JSONObject)

    /** Called when user cancels or closes the dialog */
    fun onCancel(isDiscount: Boolean, retainType: Int, keepDialogParams: JSONObject)

    /** Called on a keep dialog button click that reports the other verify way as button_verify */
    fun onRetain(retainType: Int, keepDialogParams: JSONObject)
}
