/*
 * When run, passes the activity, possibly null, to CJPayViewUtils.handleActivity.
 */
package app.guard

import android.app.Activity
import app.util.CJPayViewUtils

class ActivityRunnable(private val activity: Activity?): Runnable {


    override fun run() {

        CJPayViewUtils.handleActivity(activity)
    }
}
