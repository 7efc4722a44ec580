/*
 * Handles the dialog's right button: it dismisses the dialog, stores result code 104 and callback
 * info in the shared GaltaNorCallBackCenter, then hands control to the owner's completeListener.
 */
package app.cashier.payresult

import android.text.TextUtils
import android.view.View
import app.tracking.GaltaNorCallBackCenter
import java.util.LinkedHashMap

class CompleteClickListener(private val owner: PaymentCompleteDialog): View.OnClickListener {

	override fun onClick(view: View) {
		owner.commonDialog?.dismiss()

		val callBackCenter = GaltaNorCallBackCenter.getInstance()

		callBackCenter.setResultCode(104)

		val payMethod: String? = owner.text

		// The pay result's callback info is copied, plus owner.text as the payment method when
		// non-empty; a pay result with neither leaves this null, and no pay result at all gives an
		// empty map.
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

		owner.completeListener?.P1()
	}
}
