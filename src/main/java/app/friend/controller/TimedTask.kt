/*
 * Waits delayTime milliseconds, loads the friend application details on the IO dispatcher, logs
 * the unread and total counts with desc, and publishes the result to the controller's
 * friendApplyInfo. The optional callback runs last, whether or not loading returned details.
 */
package app.friend.controller

import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistant.friend.model.FriendApplyDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class TimedTask(
    private val delayTime: kotlin.Long,
    private val controller: FriendDataController,
    private val desc: String,
    private val callback: (() -> kotlin.Unit)? = null
) {
    suspend fun run() {
        delay(this.delayTime)
        val friendApplyDetail: FriendApplyDetail? = withContext(Dispatchers.IO) {
            controller.loadApplicationList()
        }
        Logger.i(
            "FriendDataController",
            StringBuilder("updateFriendApplyCount,desc:")
                .append(this.desc)
                .append(", ")
                .append(friendApplyDetail?.unreadCount)
                .append(' ')
                .append(friendApplyDetail?.totalCount)
                .toString()
        )
        // A null result keeps the previous friendApplyInfo value instead of clearing it.
        if (friendApplyDetail != null) {
            controller.friendApplyInfo.value = friendApplyDetail
        }
        this.callback?.invoke()
    }
}
