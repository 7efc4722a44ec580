/*
 * Lets the payment-method fragment read and change selection state on the counter activity through
 * the wrapper. Most one-letter methods just return an activity field. closeAll and z1 change
 * state, while gotoBindCard and i0 delegate to activity methods. z1 clears the fragment's refresh
 * flag, z and B before reloading through m0 and J2.
 */
package app.counter.callbacks

import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import app.pay.sdk.base.ui.card.CardItemData
import app.cashdesk.ui.CashierParams
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayMethodFragment
import org.json.JSONObject

class MethodFragmentCallback(private val fragment: CJPayMethodFragment, private val wrapper: MethodFragmentActivityRef) :
    CJPayMethodFragment.a {

    override fun B(): Boolean {
        return wrapper.activity.z
    }

    override fun F0(): CardItemData? {
        return wrapper.activity.y
    }

    override fun V(): Boolean {
        return wrapper.activity.u
    }

    override fun closeAll() {
        // Sets result code 104 before closing, the same code the abandon click handler records.
        GaltaNorCallBackCenter.getInstance().setResultCode(104)
        wrapper.activity.closeAll()
    }

    override fun gotoBindCard() {
        CJPayCounterActivity.L2(wrapper.activity, false, 1)
    }

    override fun i0(cardItemData: CardItemData) {
        wrapper.activity.F2(cardItemData)
    }

    override fun k1(): String? {
        return wrapper.activity.A
    }

    override fun o1(): String? {
        return wrapper.activity.w
    }

    override fun q1(): Boolean {
        return wrapper.activity.v
    }

    override fun setCheckoutResponseBean(checkoutResponseBean: JSONObject) {
        val hostInfo = CashierParams.createParamCache()
        // The checkout JSON is forwarded only when j exists, together with host info serialized
        // from a fresh param cache.
        wrapper.activity.j?.setCheckoutResponseBean(checkoutResponseBean, HostInfo.toJson(hostInfo))
    }

    override fun y1(): String? {
        return wrapper.activity.B
    }

    override fun z1() {
        // These resets run before m0 and J2, so both see the cleared flag, a false z and an empty
        // B.
        fragment.i?.needRefresh = false
        wrapper.activity.z = false
        wrapper.activity.B = ""
        wrapper.activity.p2().n
        wrapper.activity.p2().m0()
        wrapper.activity.J2()
    }
}
