/*
 * Holds a popup's title and content, both starting empty.
 */
package app.cashdesk.model

import android.text.TextUtils
import galtanor.bridge.annotation.field.ModelMarker

class PopupInfo : ModelMarker {
    @JvmField
    var title = ""
    @JvmField
    var content = ""


    /**
     * True when either field is empty, so a popup needs both.
     */
    fun isEmpty(): Boolean {
        return TextUtils.isEmpty(title) || TextUtils.isEmpty(content)
    }
}
