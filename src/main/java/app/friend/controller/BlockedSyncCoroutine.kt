/*
 * Fetches the blocked list from the server and mirrors it into the local DAO: on success it stores
 * the profiles, drops local blocked rows the server no longer lists, then inserts the server's
 * rows. run returns false when the server call does not succeed and true once the local store has
 * been updated.
 */
package app.friend.controller

import com.bytedance.android.standard.tools.logging.Logger
import friend.db.entity.BlockedEntity
import app.utils.toProfileRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BlockedSyncCoroutine(
    private val controller: FriendDataController
) {
    suspend fun run():Boolean {
        Logger.i("FriendDataController", "doSyncBlockedFromServer, start")
        val syncResult = withContext(Dispatchers.IO) {
            controller.loadBlockedUsersFromServer()
        }
        Logger.i("FriendDataController", "doSyncBlockedFromServer, result: $syncResult")
        // Any non-Success result stops here before the DAO is touched, leaving local data as it
        // was.
        if(syncResult !is FriendResult.Success) return false

        val blockedUsers = syncResult.blockedUsers

        // An empty server list means nothing is blocked, so all local blocked rows are cleared in
        // one call instead of the diff below.
        if (blockedUsers.isEmpty()) {
            controller.friendDao.clearBlockedEntities()
            Logger.i("FriendDataController", "doSyncBlockedFromServer deleteAllBlockData.")
        } else {
            val profileEntities = blockedUsers.map { it.toProfileRecord() }
            controller.friendDao.insertProfiles(profileEntities)

            val blockedDic = blockedUsers.associateBy { it.accountId }
            val all = controller.friendDao.getBlockedEntities()
            // Example: local rows a and b with server list b and c deletes a, then inserts rows
            // for b and c.
            val deleteFlow = all.filter {
                !blockedDic.containsKey(it.blockedAid)
            }
            controller.friendDao.deleteBlockedEntities(deleteFlow)
            val blockedEntities = blockedUsers.map { BlockedEntity(it.accountId) }
            controller.friendDao.insertBlockedEntities(blockedEntities)
        }
        return true
    }
}
