/*
 * Serializable model pairing a placement number with its list of bank card activity items, both
 * defaulting to empty.
 */
package app.bankcard.response

import galtanor.bridge.annotation.field.ModelMarker
import paysdk.lib.core.front.bankcard.marketing.model.BankCardActivityItem
import java.io.Serializable

class BankCardActivityInfo(
    @JvmField
    var place_no : String = "",
    @JvmField
    var bank_activity_list : ArrayList<BankCardActivityItem> = ArrayList(),
) : ModelMarker, Serializable
