package galtanor.sdk.core.bindcard.renlatix

import pay.sdk.core.base.ui.data.ProtocolListResponse
import pay.sdk.core.bindcard.base.bean.VerifyIdentityResponse

/** The quick-bind name and ID page of a chosen card type, as its base page hands it the answers of its checks. */
interface TwoElementAuthCallback {
    fun showQueryLoading()
    fun hideQueryLoading()
    fun onProtocolListResult(result: ProtocolListResponse?)
    fun onVerifyResult(response: VerifyIdentityResponse?)
    fun onVerifyError(code: String?, msg: String?)
}
