/*
 * Relays each request from the confirm fragment to the counter activity reached through the
 * holder. Most methods only forward a call, and a few read shared pay data first or set activity
 * state. markNeedRefresh sets the activity's needRefresh flag, which other code of the activity
 * reads later. Nullable services such as verifyService and counterService turn their calls into
 * no-ops when they are absent.
 */
package app.counter.callbacks

import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import app.pay.cashdesk.integrated.counter.data.ShareData
import app.cashdesk.ui.CashierParams
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment
import org.json.JSONObject

class ConfirmFragmentCallback(
    val fragment: CJPayConfirmFragment,
    val holder: CounterRef
) : CJPayConfirmFragment.ActionListener {

    override fun isConfirmShowing(): Boolean = holder.activity.isConfirmShowing

    override fun closeAll() {
        // Result code 104 is stored in the shared callback center before closeAll, so it is
        // already set when the activity closes.
        GaltaNorCallBackCenter.getInstance().setResultCode(104)
        holder.activity.closeAll()
    }

    override fun gotoBindCard() {
        CJPayCounterActivity.startBindCard(holder.activity, false, 1)
    }

    override fun gotoCompleteFragment() {
        // Only these four payment types open the complete fragment. Any other type, or a null
        // shareData or payMethodInfo, does nothing.
        when (fragment.shareData?.payMethodInfo?.paymentType) {
            "wx",
            "alipay",
            "income",
            "dypay" -> holder.activity.showCompleteFragment()
        }
    }

    override fun gotoMethodFragment() {
        holder.activity.showMethodFragment()
    }

    override fun markNeedRefresh() {
        holder.activity.needRefresh = true
    }

    /**
     * Returns null when the activity has no verify service. Otherwise the answer comes from that
     * service, using the uid of the shared pay type info.
     */
    override fun isLocalEnableFingerprint(): Boolean? = holder.activity.verifyService?.run {
        isLocalEnableFingerprint(
            fragment.activity,
            ShareData.getGaltaNorPayTypeItemInfo().user_info.uid,
            true
        )
    }

    override fun setCheckoutResponseBean(jsonObject: JSONObject?) {
        // A fresh host info cache is built on each call, and its JSON goes along with the bean.
        // Nothing is sent when counterService is null.
        val hostInfo = CashierParams.createParamCache()
        holder.activity.counterService?.setCheckoutResponseBean(jsonObject, HostInfo.toJson(hostInfo))
    }

    override fun startPayWithoutPwd() {
        // The fragment is told first, then the activity starts the payment without a password.
        fragment.onStartPayWithoutPwd()
        holder.activity.payWithoutPwd()
    }

    override fun startVerifyFingerprint() {
        holder.activity.startVerifyFingerprint()
    }

    override fun startVerifyForCardSign() {
        holder.activity.startVerifyForCardSign()
    }

    override fun startVerifyForPwd() {
        holder.activity.startVerifyForPwd()
    }

    override fun gotoQrCodeFragment() {
        // Pushes the QR code service's fragment onto the panel stack. Nothing happens when
        // panelManager is null.
        holder.activity.panelManager?.push(holder.activity.qrCodeService?.fragment, 1, 1)
    }
}
