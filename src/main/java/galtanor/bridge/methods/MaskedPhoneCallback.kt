/*
 * Middle step of the phone-info chain: it receives the masked number, stores it in the shared
 * one-slot array, then asks the carrier service for an auth token. It hands itself to
 * AuthTokenCallback so that callback can read the number, the carrier and the bridge callback.
 */
package galtanor.bridge.methods

import android.text.TextUtils
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.android.ttcjpaysdk.ttcjpayapi.ITTCJPayPhoneCarrierService
import com.android.ttcjpaysdk.ttcjpayapi.OnTTCJPayMaskedPhoneResult

class MaskedPhoneCallback(
    val phoneInfoMethod: galtanor.bridge.methods.PhoneInfoMethod,
    val maskPhoneHolder: Array<String?>,
    val carrierService: ITTCJPayPhoneCarrierService,
    val currentPhoneCarrier: String,
    val callback: ICJPayXBridgeCallback
) : OnTTCJPayMaskedPhoneResult {

    override fun onResult(phone: String?, statusCode: String?, statusInfo: String?) {
        if (TextUtils.isEmpty(phone)) {
            phoneInfoMethod.sendFailure(callback)
            return
        }
        // Must be stored before getAuthToken, because AuthTokenCallback reads maskPhoneHolder[0]
        // when it builds its reply.
        maskPhoneHolder[0] = phone
        carrierService.getAuthToken(AuthTokenCallback(this))
    }
}
