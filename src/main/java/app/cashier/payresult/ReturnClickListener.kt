/*
 * Handles the dialog's left button: it dismisses the dialog, stores result code 101 with callback
 * info in the shared callback center, then presses back on the owner's activity.
 */
package app.cashier.payresult

import android.app.Activity
import android.text.TextUtils
import android.view.View
import app.tracking.GaltaNorCallBackCenter
import java.util.LinkedHashMap

class ReturnClickListener(private val owner: PaymentCompleteDialog): View.OnClickListener {

	override fun onClick(view: View) {
		owner.commonDialog?.dismiss()

		val callBackCenter = GaltaNorCallBackCenter.getInstance()

		callBackCenter.setResultCode(101)

		val payMethod: String? = owner.text

		// Example: a pay result with callback info {a=1} and owner.text "card" gives {a=1,
		// tt_cj_pay_payment_method=card}, while no pay result gives an empty map, not null.
		var callBackInfoMap: MutableMap<String, String>?

		if (callBackCenter.payResult != null) {
			callBackInfoMap = LinkedHashMap<String, String>()
			val result = callBackCenter.payResult
			if (result != null && result.callBackInfo != null) {
				callBackInfoMap.putAll(
					callBackCenter.payResult!!.callBackInfo
				)
				if (!TextUtils.isEmpty(payMethod)) {
					callBackInfoMap["tt_cj_pay_payment_method"] =
						payMethod ?: ""
				}
			} else if (!TextUtils.isEmpty(payMethod)) {
				callBackInfoMap["tt_cj_pay_payment_method"] =
					payMethod ?: ""
			} else {
				callBackInfoMap = null
			}
		} else {
			callBackInfoMap = LinkedHashMap<String, String>()
		}

		callBackCenter.setCallBackInfo(callBackInfoMap)

		(owner.ownerContext as Activity).onBackPressed()
	}
}
