/*
 * Holds a response code, a place number and a resource list. All three default to empty values.
 */
package galtanor.balance.model

import android.text.TextUtils
import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

class BalanceResourceResponse : ModelMarker, Serializable {
    @JvmField
    var code: String = ""
    @JvmField
    var place_no: String = ""
    @JvmField
    var resource_info_list: ArrayList<ResourceInfo> = ArrayList()

    /**
     * True only for an exact "PP000000"; the empty default code fails the check.
     */
    val isResponseOK: Boolean
        get() = TextUtils.equals("PP000000", this.code)
}
