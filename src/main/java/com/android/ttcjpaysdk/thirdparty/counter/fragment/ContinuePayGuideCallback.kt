/*
 * Handles the three clicks of the continue-pay guide hint view and reports each click through the
 * fragment's reportPayPageClick. The text click calls handlePayStatus(true) on the fragment, and
 * the close image calls closeAll on the callback passed in. The main button picks its next step by
 * pay type. For "balance" and "bank_card" it reads shared static data from the checkout activity
 * and the guide fragment, then starts card-sign, fingerprint or password verification. Every other
 * pay type dispatches the fragment callback with false.
 */
package com.android.ttcjpaysdk.thirdparty.counter.fragment

import app.cashier.callback.view.HintViewHolder
import app.tracking.HostInfo
import app.anim.ToastUtils2
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import com.quasavex.assistantphone.R

/**
 * Only onImageClick uses the payGuideCallback passed to the constructor; the button path gets its
 * callback by casting fragment.loader instead.
 */
class ContinuePayGuideCallback(
    val payGuideCallback: GaltaNorBdPayContinuePayGuideFragment.PayGuideCallback,
    val payType: String,
    val buttonName: String,
    val subButtonName: String,
    val fragment: GaltaNorBdPayContinuePayGuideFragment
) : HintViewHolder.HintActions {

    override fun onTextClick() {
        fragment.handlePayStatus(true)
        // Falls back to an empty string when checkoutData or paytype_info is null, so the click is
        // still reported.
        val default_pay_channel = CJPayCheckoutCounterActivity.checkoutData?.paytype_info?.default_pay_channel ?: ""
        GaltaNorBdPayContinuePayGuideFragment.reportPayPageClick(fragment, subButtonName, default_pay_channel, payType)
    }

    override fun onButtonClick() {
        // Both "new_bank_card" and any unlisted pay type end in dispatchCallback(fragment, false);
        // only "balance" and "bank_card" reach verification.
        if (payType == "new_bank_card") {
            GaltaNorBdPayContinuePayGuideFragment.dispatchCallback(fragment, false)
        } else if (payType == "balance" || payType == "bank_card") {
            // When the fragment has no activity nothing starts, but the click is still reported
            // after the branch.
            if (fragment.activity != null) {
                // Without a network a toast is shown and no verification starts; HostInfo.context
                // is asserted non-null with !! here.
                if (!ToastUtils2.isNetworkAvailable(HostInfo.context)) {
                    val context = HostInfo.context!!
                    ToastUtils2.showToast(context, context.resources.getString(R.string.cj_pay_network_error), 0)
                } else {
                    val hintData = GaltaNorBdPayContinuePayGuideFragment.hintData
                    // With no hintData the button starts nothing, and the click is only reported.
                    if (hintData != null) {
                        val pay_type_data = hintData.rec_pay_type.pay_type_data
                        // An inactive card goes to card-sign verification before any loading
                        // indicator is shown.
                        if (pay_type_data.isCardInactive()) {
                            val payGuideCallback = fragment.loader as? GaltaNorBdPayContinuePayGuideFragment.PayGuideCallback
                            if (payGuideCallback != null && ToastUtils2.isSafeToOperate()) {
                                payGuideCallback.startVerifyForCardSign()
                            }
                        } else {
                            // Loading is shown before checkoutData is checked. If checkoutData is
                            // null, or pwd_check_way is neither "1" nor "0", no verification call
                            // follows.
                            fragment.showLoading("btn_loading")
                            val checkoutData = CJPayCheckoutCounterActivity.checkoutData
                            if (checkoutData != null) {
                                // "1": fingerprint verification, "0": password verification
                                when (checkoutData.user_info.pwd_check_way) {
                                    "1" -> {
                                        // Fingerprint is used only when the service is registered
                                        // and fingerprint is locally enabled for this uid;
                                        // otherwise the password is verified.
                                        val fingerprintService = GaltaNorServiceManager.getInstance()
                                            .getIService(ICJPayFingerprintService::class.java) as ICJPayFingerprintService?
                                        if (fingerprintService != null && fingerprintService.isLocalEnableFingerprint(
                                                HostInfo.context,
                                                CJPayCheckoutCounterActivity.checkoutData!!.user_info.uid,
                                                true
                                            )
                                        ) {
                                            // If any of these checks fails, neither fingerprint
                                            // nor password verification starts.
                                            if (CJPayCheckoutCounterActivity.checkoutData != null && fragment.activity != null && ToastUtils2.isSafeToOperate()) {
                                                val payGuideCallback2 = fragment.loader as? GaltaNorBdPayContinuePayGuideFragment.PayGuideCallback
                                                payGuideCallback2?.startVerifyFingerprint()
                                                fragment.showButtonLoading("btn_loading")
                                            }
                                        } else {
                                            fragment.startPwdVerify()
                                        }
                                    }
                                    "0" -> fragment.startPwdVerify()
                                }
                            }
                        }
                    }
                }
            }
        } else {
            GaltaNorBdPayContinuePayGuideFragment.dispatchCallback(fragment, false)
        }
        // Runs after every branch. It passes payType as both the channel and the type, while the
        // other two handlers pass default_pay_channel.
        GaltaNorBdPayContinuePayGuideFragment.reportPayPageClick(fragment, buttonName, payType, payType)
    }

    override fun onImageClick() {
        payGuideCallback.closeAll()
        val default_pay_channel = CJPayCheckoutCounterActivity.checkoutData?.paytype_info?.default_pay_channel ?: ""
        // Reports the close image under the button name "x".
        GaltaNorBdPayContinuePayGuideFragment.reportPayPageClick(fragment, "x", default_pay_channel, payType)
    }
}
