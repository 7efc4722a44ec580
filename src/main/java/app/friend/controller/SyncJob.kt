/*
 * Chooses between two sync paths and reports whether the chosen one succeeded. A mini sync passes
 * the saved friend version to a single friends sync; a full sync records the start time in
 * lastSyncTime, syncs friends from version 0, and only then syncs the blocked list.
 */
package app.friend.controller

import android.content.Context.MODE_PRIVATE
import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SyncJob(
    private val miniSync: Boolean,
    private val controller: FriendDataController
) {
    suspend fun run(): Boolean {
        if (this.miniSync) {
            // Defaults to 0 when no version has been saved yet.
            val nowVersion = controller.context.getSharedPreferences(controller.cacheKey, MODE_PRIVATE).getInt("friend_version", 0)
            return withContext(Dispatchers.IO) {
                    FriendsSyncCoroutine(nowVersion,controller).run()
            }
        } else {
            // Set before the network calls, so lastSyncTime changes even when the sync then fails.
            controller.lastSyncTime = SystemClock.elapsedRealtime()

            var isSuccess = withContext(Dispatchers.IO) {
                FriendsSyncCoroutine(0,controller).run()
            }
            // A failed friends sync skips the blocked sync entirely.
            if(!isSuccess){
                return false
            }

            isSuccess = withContext(Dispatchers.IO) {
                BlockedSyncCoroutine(controller).run()
            }
            if(!isSuccess){
                return false
            }
        return true
        }
    }
}
