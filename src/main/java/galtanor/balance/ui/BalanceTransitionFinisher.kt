/*
 * A Runnable that finishes the transition activity and then applies its finish animation. It skips
 * both when the activity is no longer available.
 */
package galtanor.balance.ui

import app.anim.CashierUtils
import com.android.ttcjpaysdk.thirdparty.balance.activity.GaltaNorBalanceTransitionActivity
import app.util.CJPayViewUtils as GaltaNorViewUtils

class BalanceTransitionFinisher(@JvmField val activity: GaltaNorBalanceTransitionActivity) : Runnable {
    override fun run() {
        if (GaltaNorViewUtils.isActivityAvailable(activity)) {
            activity.finish()
            CashierUtils.applyFinishAnimation(activity)
        }
    }
}
