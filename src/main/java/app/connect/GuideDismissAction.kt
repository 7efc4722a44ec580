/*
 * Callable action that records in the casting page preferences that the direction guide is no
 * longer first-use, then moves the activity into spotlight mode.
 */
package app.connect

import app.common.KeyValueStore
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity

class GuideDismissAction(private val activity: RTCRoomActivity) : () -> Unit {
    override fun invoke() {
        KeyValueStore.open("casting_page_sp").prefs.edit().putBoolean("is_first_use_direction_guide", false).apply()
        activity.enterSpotlightMode()
    }
}
