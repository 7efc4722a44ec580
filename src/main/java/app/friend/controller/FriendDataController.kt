package app.friend.controller

import android.app.NotificationManager
import androidx.core.content.ContextCompat
import app.core.notify.AppContext as NotifyAppContext
import app.friend.callback.FriendCallback
import app.ui.util.sortProfilesMap
import app.utils.toProfileInfo
import app.utils.toProfileRecord
import app.utils.trackFriendEvent
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.user.IPicoUserService
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus
import com.quasavex.assistant.friend.model.FriendApplyDetail
import friend.db.entity.BlockedEntity
import friend.db.entity.FriendEntity
import friend.db.entity.FriendUser
import friend.db.entity.ProfileEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FriendDataController {

    private suspend fun onGetRelationAction(
        action: FriendAction,
        accountId: String,
        callback: FriendCallback?
    ) {
        // REJECT removes the request from the in-memory list first, so the list shrinks even if
        // the profile fetch below fails. Only the first entry matching accountId is removed.
        if (action == FriendAction.REJECT) {
            val applyDetail = friendApplyInfo.value
            val index = applyDetail.applyInfoList.indexOfFirst { it.applyInfo.accountId == accountId }
            if (index > -1) {
                val fullList = applyDetail.applyInfoList.toMutableList()
                fullList.removeAt(index)
                // Both counts drop by one whether or not the request was unread. Results are
                // clamped at zero, so an unread count of 0 stays 0 instead of becoming -1.
                val newUnread = applyDetail.unreadCount - 1
                val newTotal = applyDetail.totalCount - 1
                friendApplyInfo.value = FriendApplyDetail(
                    unreadCount = if (newUnread < 0) 0 else newUnread,
                    totalCount = if (newTotal < 0) 0 else newTotal,
                    applyInfoList = fullList
                )
            }
        }
        var profile = ServiceManager.getService(IPicoUserService::class.java).fetchUserProfile(accountId)
        if (profile == null) {
            Logger.w(
                "FriendDataController",
                "onGetRelationAction, cannot get profile: $accountId $action"
            )
            // Returning here skips every DAO change, the notification cancel and
            // callback.onExit().
            return
        }
        // The profile is stored before the ACCEPT copy, so the stored record keeps the fetched
        // relationInfo. Only the notified profile carries followerType 4.
        friendDao.insertProfiles(listOf(profile.toProfileRecord()))
        when (action) {
            FriendAction.ACCEPT -> {
                val newRelationInfo =
                    profile.relationInfo?.copy(followerType = 4)
                profile = profile.copy(relationInfo = newRelationInfo)
                friendDao.insertFriendEntities(listOf(FriendEntity(accountId)))
            }
            FriendAction.REJECT -> {
                friendDao.deleteFriendEntities(listOf(FriendEntity(accountId)))
            }
            FriendAction.BLOCK -> {
                friendDao.deleteFriendEntities(listOf(FriendEntity(accountId)))
                friendDao.insertBlockedEntities(listOf(BlockedEntity(accountId)))
            }
            FriendAction.UNBLOCK -> {
                friendDao.deleteBlockedEntities(listOf(BlockedEntity(accountId)))
                // A null relationInfo or friendType counts as not a friend, so no friend row is
                // restored.
                val isFollower = profile.relationInfo?.friendType?.isMyFriend == true
                if (isFollower) {
                    friendDao.insertFriendEntities(listOf(FriendEntity(accountId)))
                }
            }
            FriendAction.ADD -> {
                // refresh the stored profile with the server's copy
                val newProfile = fetchProfileFromServer(accountId)
                // The notification at the end still sends the profile fetched at the top, not
                // newProfile.
                if (newProfile != null) {
                    friendDao.insertProfiles(listOf(newProfile.toProfileRecord()))
                }
            }
        }
        if (action == FriendAction.ACCEPT) {
            trackFriendEvent("add_friend")
            // dismiss the friend-request notification of this account
            ContextCompat.getSystemService(NotifyAppContext.sContext, NotificationManager::class.java)
                ?.cancel(accountId.hashCode())
        }
        // The callback runs before listeners get the profile change.
        callback?.onExit()
        ServiceManager.getService(IPicoUserService::class.java).notifyUserProfileChanged(accountId, profile)
    }

    /**
     * 处理好友应用状态更新
     */
    private fun onUserApplicationStatusChanged(
        accountId: String,
        newUserAppStatus: UserApplicationStatus
    ) {
        Logger.i(
            "FriendDataController",
            "onUserApplicatoinStatusChanged, accountId: $accountId, newStatus: $newUserAppStatus"
        )
        ServiceManager.getService(IPicoUserService::class.java)
            .notifyUserApplicationStatusChanged(accountId, newUserAppStatus)
    }

    private suspend fun onUserOnlineStatusChanged(
        accountId: String,
        newStatus: Int,
        lastOnlineTimeInSecond: Long
    ) {
        Logger.i(
            "FriendDataController",
            "onUserOnlineStatusChanged, accountId: $accountId," +
                    " newStatus: $newStatus, lastOnlineTimeInSecond: $lastOnlineTimeInSecond"
        )
        friendDao.updateProfileStatus(
            accountId = accountId,
            onlineStatus = newStatus,
            lastOnlineTimeInSecond = lastOnlineTimeInSecond
        )
        // Re-reading after the update makes the notified profile reflect the stored status. If no
        // row exists, nothing is notified.
        val profileNew = friendDao.getProfileById(accountId)
        if (profileNew != null) {
            ServiceManager.getService(IPicoUserService::class.java)
                .notifyUserProfileChanged(accountId, profileNew.toProfileInfo())
        }
    }

    class ProfilesMapper(
        private val sourceFlow: Flow<List<ProfileEntity>>
    ) : Flow<Map<String, PicoProfile>> {

        override suspend fun collect(collector: FlowCollector<Map<String, PicoProfile>>) {
            sourceFlow.collect(ProfileMapCollector(collector))
        }

        class ProfileMapCollector(
            private val collector: FlowCollector<Map<String, PicoProfile>>
        ) : FlowCollector<List<ProfileEntity>> {
            override suspend fun emit(value: List<ProfileEntity>) {
                val profileInfoList = value.map { it.toProfileInfo() }
                // With duplicate accountIds, the last entry wins. An empty list emits an empty
                // map.
                val profileMap = profileInfoList.associateBy { it.accountId }
                collector.emit(profileMap)
            }
        }
    }

    class ProfileLinkedMapFlow(
        private val sourceFlow: Flow<List<FriendUser>>
    ) : Flow<LinkedHashMap<String, PicoProfile>> {

        override suspend fun collect(collector: FlowCollector<LinkedHashMap<String, PicoProfile>>) {
            sourceFlow.collect(ProfileLinkedMapCollector(collector))
        }


        class ProfileLinkedMapCollector(
            private val collector: FlowCollector<LinkedHashMap<String, PicoProfile>>
        ) : FlowCollector<List<FriendUser>> {
            override suspend fun emit(value: List<FriendUser>) {
                val profileInfoList = value.map { it.profileEntity.toProfileInfo() }
                // Map order comes from sortProfilesMap, which is why a LinkedHashMap is emitted.
                val sortedMap = profileInfoList.sortProfilesMap()
                collector.emit(sortedMap)
            }
        }
    }
}
