/*
 * Reports entrance result "1" to the provider's bind-card callback when one is set, unless the
 * activity is already finishing.
 */
package app.bindcard.flow

import android.app.Activity
import com.android.ttcjpaysdk.bdpay.bindcard.normal.CJPayNormalBindCardProvider

class EntranceResultTask(private val activity: Activity) : Runnable {

    override fun run() {
        if (!activity.isFinishing) {
            val callback = CJPayNormalBindCardProvider.normalBindCardCallback
            callback?.onEntranceResult("1")
        }
    }
}
