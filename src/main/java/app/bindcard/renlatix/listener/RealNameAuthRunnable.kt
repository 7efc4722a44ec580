/*
 * Reads the real-name switch and, when it is "0" or "1", asks realNameAuthService to start
 * authentication with the order's authorize info, host info and voucher JSON. The callback maps
 * result ordinals to actions: 0 starts identity verification, 2 calls onDone, and 3 shows a toast.
 * Any other switch value, a null service or a finishing activity does nothing.
 */
package app.bindcard.renlatix.listener

import app.anim.ToastUtils2
import app.pay.bindcard.ui.RenlatixContext
import app.pay.bindcard.ui.VoucherJsonUtils
import pay.sdk.core.base.settings.keys.ConfigHelper
import app.tracking.HostInfo
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth3Activity
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback
import com.quasavex.assistantphone.R

/** 按实验配置启动实名认证。 */
class RealNameAuthRunnable(
    private val holder: TwoElementAuth3Activity.AuthorizeAction,
    private val onDone: (left: Long) -> Unit
) : Runnable {

    override fun run() {
        if (holder.activity.isFinishing) return
        val realNameAuthExperiment = ConfigHelper.realNameSwitch
        val experimentValue = realNameAuthExperiment.getValue(true)
        if (experimentValue == "0" || experimentValue == "1") {
            val activity = holder.activity
            activity.realNameAuthService?.startGaltaNorRealNameByInfo(
                activity,
                activity.orderData.busi_authorize_info_str,
                object : TTCJPayRealNameAuthCallback {
                    override fun onAuthResult(result: TTCJPayRealNameAuthCallback.AuthResult?) {
                        // 按枚举序号区分认证结果
                        when ((result ?: return).ordinal) {
                            0 -> {
                                val protocolInfo = holder.activity.orderData
                                // Loading is shown before verifyIdentity, which receives the order
                                // number plus the masked name, ID type and masked ID code from
                                // busi_auth_info.
                                holder.activity.showProgressLoading()
                                holder.activity.presenter?.verifyIdentity(
                                    protocolInfo.member_biz_order_no,
                                    protocolInfo.busi_authorize_info.busi_auth_info.id_name_mask,
                                    protocolInfo.busi_authorize_info.busi_auth_info.id_type,
                                    protocolInfo.busi_authorize_info.busi_auth_info.id_code_mask
                                )
                            }
                            // The value 500L is passed as the left argument to whatever onDone the
                            // runnable was built with.
                            2 -> onDone(500L)
                            3 ->
                                ToastUtils2.showToast(holder.activity, holder.activity.getStringRes(holder.activity, R.string.cj_pay_real_name_logout_success))
                        }
                    }
                },
                HostInfo.toJson(RenlatixContext.hostInfo ?: HostInfo()),
                VoucherJsonUtils.mapToVoucherJson(activity.renlaTixData.voucher_info_map, activity.renlaTixData.cardType),
                realNameAuthExperiment.getValue(true) == "1"
            )
        }
    }
}
