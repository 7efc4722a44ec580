/*
 * Process-wide mutable holder for a time-tracking callback and enable flag, with static accessors
 * for Java callers.
 */
package app.pay.bindcard.ui

import com.android.ttcjpaysdk.base.service.ICJPayTimeTrackCallback

object TimeTrackHolder {
    @JvmStatic
    var timeTrackCallback: ICJPayTimeTrackCallback? = null

    @JvmStatic
    var timeTrackEnabled: Boolean = false
}
