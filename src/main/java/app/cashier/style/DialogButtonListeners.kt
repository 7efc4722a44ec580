/*
 * Builds click listeners for common dialog buttons. Each listener first runs the caller's own
 * listener, then dismisses the dialog if PayNavigator treats the button type as a close button,
 * and then acts on the host according to the type. The two factories share this dispatch: one
 * leaves through the activity's onBackPressed, the other dismisses a DialogFragment. Some types
 * store a result code and callBackInfo in the shared GaltaNorCallBackCenter singleton before
 * leaving, so they are in place when the host goes away; others open an H5 page or customer chat.
 */
package app.cashier.style

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import app.anim.CashierUtils
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import pay.ui.dialog.PayNavigator

/**
 * Click listeners for the buttons of [GaltaNorCommonDialog], hosted by an activity or a dialog fragment.
 */
object DialogButtonListeners {

    /**
     * The returned listener only captures the arguments; nothing runs until a click, and each
     * click repeats the whole sequence.
     */
    @JvmStatic
    fun createActivityClickListener(
        buttonType: Int,
        commonDialog: GaltaNorCommonDialog?,
        hostActivity: Activity?,
        merchantId: String?,
        appId: String?,
        clickListener: View.OnClickListener?
    ): View.OnClickListener {
        return View.OnClickListener { view ->
            clickListener?.onClick(view)
            // Dismissal needs both a close-type button and a non-null dialog; a null dialog only
            // skips this step, and the type action below still runs.
            if (PayNavigator.isCloseButton(buttonType) && commonDialog != null) {
                commonDialog.dismiss()
            }
            // A null host ends the click here, after the caller's listener and the dismissal have
            // already run.
            val activity = hostActivity ?: return@OnClickListener
            when (buttonType) {
                1 -> {
                    val callBackCenter = GaltaNorCallBackCenter.getInstance()
                    // The result code is set and the center's own payResult callBackInfo is copied
                    // back as the callback info, both before onBackPressed, so code reacting to
                    // the back press finds them stored.
                    callBackCenter.setResultCode(104)
                    val resultCenter = GaltaNorCallBackCenter.getInstance()
                    callBackCenter.setCallBackInfo(resultCenter.payResult.callBackInfo)
                    activity.onBackPressed()
                }

                2 -> activity.onBackPressed()

                3 -> {
                    val callBackCenter2 = GaltaNorCallBackCenter.getInstance()
                    callBackCenter2.setResultCode(113)
                    val resultCenter2 = GaltaNorCallBackCenter.getInstance()
                    callBackCenter2.setCallBackInfo(resultCenter2.payResult.callBackInfo)
                    activity.onBackPressed()
                }

                // Type 4 does nothing beyond the caller's listener and the dismissal.
                4 -> {}

                5 -> activity.onBackPressed()

                6 -> {
                    // Values are placed in the query as given; for example merchantId "m1" with a
                    // null appId yields merchant_id=m1&app_id=null, because a string template
                    // prints null as null.
                    val url = "${CashierUtils.getUlpayHost()}/usercenter/setpass/guide?merchant_id=$merchantId&app_id=$appId"
                    val service = GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service::class.java)
                    // If no H5 service is registered, the lookup yields null, no page opens, and
                    // the host stays open.
                    service?.startH5(H5ParamBuilder().setContext(activity).setUrl(url))
                }

                13 -> {
                    val hostInfo = HostInfo()
                    hostInfo.appId = appId
                    hostInfo.merchantId = merchantId
                    PayNavigator.openCustomerChat(activity, hostInfo)
                }

                else -> {
                    // The result code is set only when a payResult exists, so its callBackInfo
                    // can be handed on before going back.
                    if (GaltaNorCallBackCenter.getInstance().payResult != null) {
                        val callBackCenter3 = GaltaNorCallBackCenter.getInstance()
                        callBackCenter3.setResultCode(104)
                        val resultCenter3 = GaltaNorCallBackCenter.getInstance()
                        callBackCenter3.setCallBackInfo(resultCenter3.payResult.callBackInfo)
                    }
                    // The back press happens whether or not a result was recorded above.
                    activity.onBackPressed()
                }
            }
        }
    }

    /**
     * Uses the same dispatch as the activity version, but leaves through dismissAllowingStateLoss,
     * which does not fail if the host's state has already been saved.
     */
    @JvmStatic
    fun createFragmentClickListener(
        buttonType: Int,
        commonDialog: GaltaNorCommonDialog?,
        hostFragment: DialogFragment?,
        merchantId: String?,
        appId: String?,
        clickListener: View.OnClickListener?
    ): View.OnClickListener {
        return View.OnClickListener { view ->
            clickListener?.onClick(view)
            if (PayNavigator.isCloseButton(buttonType) && commonDialog != null) {
                commonDialog.dismiss()
            }
            val fragment = hostFragment ?: return@OnClickListener
            when (buttonType) {
                1 -> {
                    val callBackCenter = GaltaNorCallBackCenter.getInstance()
                    callBackCenter.setResultCode(104)
                    val resultCenter = GaltaNorCallBackCenter.getInstance()
                    callBackCenter.setCallBackInfo(resultCenter.payResult.callBackInfo)
                    fragment.dismissAllowingStateLoss()
                }

                2 -> fragment.dismissAllowingStateLoss()

                3 -> {
                    val callBackCenter2 = GaltaNorCallBackCenter.getInstance()
                    callBackCenter2.setResultCode(113)
                    val resultCenter2 = GaltaNorCallBackCenter.getInstance()
                    callBackCenter2.setCallBackInfo(resultCenter2.payResult.callBackInfo)
                    fragment.dismissAllowingStateLoss()
                }

                4 -> {}

                5 -> fragment.dismissAllowingStateLoss()

                6 -> {
                    val url = "${CashierUtils.getUlpayHost()}/usercenter/setpass/guide?merchant_id=$merchantId&app_id=$appId"
                    val service = GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service::class.java)
                    // fragment.activity is null for a detached fragment and is passed to the
                    // builder as it is.
                    service?.startH5(H5ParamBuilder().setContext(fragment.activity).setUrl(url))
                }

                13 -> {
                    val fragmentActivity = fragment.activity
                    // Chat needs a real activity, so a detached fragment skips this type silently.
                    if (fragmentActivity != null) {
                        val hostInfo = HostInfo()
                        hostInfo.appId = appId
                        hostInfo.merchantId = merchantId
                        PayNavigator.openCustomerChat(fragmentActivity, hostInfo)
                    }
                }

                else -> {
                    if (GaltaNorCallBackCenter.getInstance().payResult != null) {
                        val callBackCenter3 = GaltaNorCallBackCenter.getInstance()
                        callBackCenter3.setResultCode(104)
                        val resultCenter3 = GaltaNorCallBackCenter.getInstance()
                        callBackCenter3.setCallBackInfo(resultCenter3.payResult.callBackInfo)
                    }
                    fragment.dismissAllowingStateLoss()
                }
            }
        }
    }
}
