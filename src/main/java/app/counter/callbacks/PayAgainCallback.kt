/*
 * Handles the pay-again service's callbacks for the counter activity. Each goto method parses the
 * given JSON into a VerifyPageResponse and puts its verify page info into the channel data of the
 * shared pay info response. It then refreshes the activity from that data and continues into
 * credit activation, card binding or payment. When parsing gives null, the method does nothing at
 * all. close clears the activity's pay-again, bind-card and sign flags, resets the pay flow and
 * empties the trade records, so a later flow starts without leftover state.
 */
package app.counter.callbacks

import app.tracking.HostInfo
import pay.ui.dialog.LoadingDialogManager
import app.cashdesk.model.VerifyPageResponse
import app.pay.cashdesk.integrated.counter.data.ShareData
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.INormalBindCardCallback
import com.android.ttcjpaysdk.base.service.IPayAgainService
import com.android.ttcjpaysdk.base.service.bean.H5SchemeParamBuilder
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import app.util.CJPayViewUtils
import org.json.JSONObject

class PayAgainCallback(
    val activity: CJPayCounterActivity
) : IPayAgainService.IPayAgainCallback {

    override fun close() {
        // A close result is reported only while a verification is pending. Otherwise close just
        // clears state.
        if (activity.isWaitingVerify) {
            activity.handleCloseResult("", true, false)
        }
        // The flags are cleared before resetPayFlow, so the reset and any later flow see no
        // pay-again, bind-card or sign state left over.
        activity.isPayAgainFlow = false
        activity.isBindCardFlow = false
        activity.isWaitingSign = false
        CJPayCounterActivity.resetPayFlow(activity, false, 1)
        activity.tradeRecords.clear()
    }

    override fun gotoActivateCreditPay(jsonObject: JSONObject?) {
        // A null result skips everything below, including the activity refresh and the H5 page.
        val verifyPageResponse = CJPayViewUtils.fromJson(jsonObject, VerifyPageResponse::class.java)
        if (verifyPageResponse != null) {
            // Copy the refreshed verify page info into the pending channel data
            ShareData.payInfoResponse?.run {
                // If any link from payInfoResponse down to channel_data is null, the field copy is
                // skipped. The update calls below still run on the old data.
                data?.run {
                    pay_params?.run {
                        channel_data?.run {
                            // All ten fields are assigned from the same verify page info, so
                            // channel data never mixes old and new values.
                            verifyPageResponse.verify_page_info.let { info ->
                                merchant_info = info.merchant_info
                                trade_info = info.trade_info
                                user_info = info.user_info
                                cashdesk_show_conf = info.cashdesk_show_conf
                                result_page_show_conf = info.result_page_show_conf
                                process_info = info.process_info
                                nopwd_guide_info = info.nopwd_guide_info
                                need_resign_card = info.need_resign_card
                                pay_info = info.pay_info
                                used_paytype_info = info.used_paytype_info
                            }
                        }
                    }
                }
            }
            // The refresh runs after the copy, so the activity rebuilds pay info and then checkout
            // info from the updated channel data.
            CJPayCounterActivity.updatePayInfo(activity)
            CJPayCounterActivity.updateCheckoutInfo(activity)

            // A null or empty activation URL leaves the loading dialog up and opens no page. The
            // loading is cancelled only on the path that opens the H5 page.
            if (verifyPageResponse.verify_page_info.pay_info.credit_activate_url?.isNotEmpty() == true) {
                LoadingDialogManager.cancelLoading()
                val credit_activate_url = verifyPageResponse.verify_page_info.pay_info.credit_activate_url
                // When no H5 service is registered, no page opens even though loading was already
                // cancelled.
                GaltaNorServiceManager.getInstance()
                    .getIService(ICJPayH5Service::class.java)?.run {
                        startH5ByScheme(
                            H5SchemeParamBuilder()
                                .setContext(activity)
                                .setUrl(credit_activate_url)
                                .setHostInfo(HostInfo.toJson(ShareData.hostInfo))
                        )
                    }
            }
        }
    }

    override fun gotoBindCardPay(
        jsonObject: JSONObject?,
        bank_code: String,
        card_type: String,
        card_add_ext: String,
        iNormalBindCardCallback: INormalBindCardCallback?
    ) {
        // Same parse and copy as gotoActivateCreditPay. When parsing gives null, no bind card info
        // is stored and the bind-card flag stays unchanged.
        val verifyPageResponse = CJPayViewUtils.fromJson(jsonObject, VerifyPageResponse::class.java)
        if (verifyPageResponse != null) {
            // Copy the refreshed verify page info into the pending channel data
            ShareData.payInfoResponse?.run {
                data?.run {
                    pay_params?.run {
                        channel_data?.run {
                            verifyPageResponse.verify_page_info.let { info ->
                                merchant_info = info.merchant_info
                                trade_info = info.trade_info
                                user_info = info.user_info
                                cashdesk_show_conf = info.cashdesk_show_conf
                                result_page_show_conf = info.result_page_show_conf
                                process_info = info.process_info
                                nopwd_guide_info = info.nopwd_guide_info
                                need_resign_card = info.need_resign_card
                                pay_info = info.pay_info
                                used_paytype_info = info.used_paytype_info
                            }
                        }
                    }
                }
            }
            // Only pay info is refreshed here. Checkout info is not updated on the bind card path.
            CJPayCounterActivity.updatePayInfo(activity)

            activity.shareData?.apply {
                // The card parameters are stored before bindCard is called, so the bind flow can
                // read them from the activity's share data.
                setBindCardInfo(card_add_ext, bank_code, card_type)
            }
            // Card binding starts only with a callback. Without one, the flag below is still set.
            if (iNormalBindCardCallback != null) {
                activity.bindCard(false, iNormalBindCardCallback)
            }
            // isBindCardFlow stays true until close clears it.
            activity.isBindCardFlow = true
        }
    }

    override fun gotoPay(jsonObject: JSONObject?) {
        // Same parse and copy as the other goto methods. When parsing gives null, no payment
        // starts.
        val verifyPageResponse = CJPayViewUtils.fromJson(jsonObject, VerifyPageResponse::class.java)
        if (verifyPageResponse != null) {
            // Copy the refreshed verify page info into the pending channel data
            ShareData.payInfoResponse?.run {
                data?.run {
                    pay_params?.run {
                        channel_data?.run {
                            verifyPageResponse.verify_page_info.let { info ->
                                merchant_info = info.merchant_info
                                trade_info = info.trade_info
                                user_info = info.user_info
                                cashdesk_show_conf = info.cashdesk_show_conf
                                result_page_show_conf = info.result_page_show_conf
                                process_info = info.process_info
                                nopwd_guide_info = info.nopwd_guide_info
                                need_resign_card = info.need_resign_card
                                pay_info = info.pay_info
                                used_paytype_info = info.used_paytype_info
                            }
                        }
                    }
                }
            }

            CJPayCounterActivity.updatePayInfo(activity)
            CJPayCounterActivity.updateCheckoutInfo(activity)
            // The verify page's skip_no_pwd_confirm value decides how the activity confirms the
            // payment without a password.
            activity.payWithNoPwdConfirm(verifyPageResponse.verify_page_info.skip_no_pwd_confirm)
        }
    }

    /**
     * Left empty, so visibility requests from the pay-again layer have no effect here.
     */
    override fun performLayerViewVisible(visible: Boolean) {}
}
