/*
 * Runs on demand to send a back press to the counter activity, but only while that activity is not
 * already finishing.
 */
package app.counter.callbacks

import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity

class ActivityFinisher(
    val activity: CJPayCounterActivity
) : Runnable {

    override fun run() {
        activity.takeIf { it?.isFinishing == false }?.apply {
            activity.onBackPressed()
        }
    }
}
