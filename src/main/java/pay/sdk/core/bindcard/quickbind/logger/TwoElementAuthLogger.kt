package pay.sdk.core.bindcard.quickbind.logger

import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.pwd.action.PwdActionHandler
import cashdesk.sdk.model.VoucherInfo
import org.json.JSONObject
import pay.sdk.core.base.ui.data.AgreementGroupBean
import pay.sdk.core.base.ui.data.ProtocolListResponse
import pay.sdk.core.bindcard.base.utils.VoucherUtils

/** The event log of the quick-bind name and ID page. */
class TwoElementAuthLogger : PwdActionHandler {

    private fun log(event: String, vararg pairs: Pair<String, Any?>) {
        val params = BindCardLogUtils.buildParams()
        pairs.forEach { params.put(it.first, it.second ?: "") }
        BindCardLogUtils.onEvent(event, params)
    }

    fun logPageImp(voucherMap: Map<String, VoucherInfo>?, cardType: String?) =
        log("wallet_two_elements_identified_page_imp", "activity_info" to VoucherUtils.getVoucherParams(voucherMap, cardType))

    fun logInputShow() = log("wallet_two_elements_identified_page_input_imp")

    fun logCardBinClick(fromNoIdCard: Int) = log("wallet_two_elements_identified_page_cardbin_click", "type" to fromNoIdCard)

    fun logAgreementClick(protocols: ProtocolListResponse, bean: AgreementGroupBean) =
        log("wallet_two_elements_identified_page_agreement_click", "agreement_type" to bean.groupDesc, "agreement_count" to protocols.protocol_list.size)

    fun logNextClickResult(result: Int, code: String?, msg: String?) =
        log("wallet_two_elements_identified_page_next_click", "result" to result, "error_code" to code, "error_message" to msg)

    fun logIdentityVerifyResult(result: Int, code: String?, msg: String?) =
        log("wallet_two_elements_identified_verify_result", "result" to result, "error_code" to code, "error_message" to msg)

    fun logButtonDialogShow() = log("wallet_two_elements_identified_page_error_imp")

    fun logIdInputCheck(result: Int, idType: String, errorType: String) =
        log("wallet_two_elements_identified_page_id_input", "result" to result, "id_type" to idType, "error_type" to errorType)

    fun logNameInputResult(result: Int, idType: String, errorType: String) =
        log("wallet_two_elements_identified_page_name_input", "result" to result, "id_type" to idType, "error_type" to errorType)

    fun logClick() = log("wallet_two_elements_identified_page_click")
}
