/*
 * Fetches friends from the server for a given version and mirrors them into the local DAO:
 * profiles are stored first, then friend rows absent from the server list are removed, then the
 * server rows are inserted. Finally it saves the version returned by the server under
 * "friend_version" in the controller's shared preferences, which SyncJob reads for its next mini
 * sync.
 */
package app.friend.controller

import android.content.Context.MODE_PRIVATE
import com.bytedance.android.standard.tools.logging.Logger
import friend.db.entity.FriendEntity
import app.utils.toProfileRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FriendsSyncCoroutine(
    private val nowVersion: Int,
    private val controller: FriendDataController
) {
    suspend fun run():Boolean{
        Logger.i("FriendDataController", "doSyncFriendsFromServer, version: $nowVersion")

            val syncResult = withContext(Dispatchers.IO) {
                controller.loadFriendsFromServer(nowVersion)
            }
            Logger.i("FriendDataController", "syncFriendFromServer, result: $syncResult")

        // On a failed fetch it returns false and the saved version is not advanced.
        if(syncResult !is FriendListResult.Success) return false

        val serverData = syncResult.friends
        val profileEntities = serverData.map { it.toProfileRecord() }
        controller.friendDao.insertProfiles(profileEntities)
        val serverDic = (serverData.associateBy { it.accountId })
        // There is no empty-list branch: an empty server list makes every local friend row stale,
        // so all are deleted.
        val sqliteData = controller.friendDao.getFriendEntities().filter {
            !serverDic.containsKey(it.friendAid)
        }
        controller.friendDao.deleteFriendEntities(sqliteData)
        val friendEntities = serverData.map { FriendEntity(friendAid = it.accountId) }
        controller.friendDao.insertFriendEntities(friendEntities)
        // commit writes synchronously, so the version is stored before run returns true.
        controller.context.getSharedPreferences(controller.cacheKey, MODE_PRIVATE)
            .edit()
            .putInt("friend_version", syncResult.version)
            .commit()
        return true
    }
}
