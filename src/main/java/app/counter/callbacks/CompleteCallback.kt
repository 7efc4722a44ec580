/*
 * Answers completion-screen requests from the pay counter service by reading state from the
 * activity held in the wrapper on each call. Each guide method pushes a panel onto the activity's
 * d stack with two int flags. The fingerprint degrade guide passes 0, 0 and every other guide
 * passes 1, 1. Nothing is pushed when d is null.
 */
package app.counter.callbacks

import app.cashdesk.ui.CashierParams
import com.android.ttcjpaysdk.base.service.ICJPayCounterService
import java.io.Serializable

class CompleteCallback(private val wrapper: CompleteActivityRef) : ICJPayCounterService.ICJPayCompleteCallBack {

    override fun getCheckList(): String {
        return wrapper.activity.i?.getCheckList() ?: ""
    }

    override fun showAmountUpgradeGuide() {
        val activity = wrapper.activity
        activity.d?.push(activity.a0.value, 1, 1)
    }

    override fun showFastPayMoreFragment(data: Serializable) {
        val activity = wrapper.activity
        val baseService = activity.j
        // Common log params are built from j's source, and the fragment is only requested when j
        // is non-null.
        val fragment = baseService?.getFastPayGuideMoreFragment(CashierParams.buildCommonParams(baseService.source), data)
        activity.d?.push(fragment, 1, 1)
    }

    override fun showFingerprintDegradeGuide() {
        val activity = wrapper.activity
        activity.d?.push(activity.b0.value, 0, 0)
    }

    override fun showFingerprintGuide() {
        val activity = wrapper.activity
        activity.d?.push(activity.Y.value, 1, 1)
    }

    override fun showPasswordFreeGuide() {
        val activity = wrapper.activity
        activity.d?.push(activity.Z.value, 1, 1)
    }
}
