/*
 * Keeps one account's friend, blocked-user and profile data as StateFlows of profiles keyed by
 * account id, each built from a DAO flow of FriendsDatabase that is mapped on the IO dispatcher.
 * Relation changes, online-status updates and profile fetches run on one coroutine scope, write
 * rows through the DAO and then report the changed profile to IPicoUserService. The DAO flows then
 * carry those writes back into the StateFlows. Lists of uncached account ids go through a bounded
 * shared flow to a single collector that fetches and stores their profiles. release() ends the
 * whole scope.
 */
package app.friend.controller

import android.app.NotificationManager
import android.content.Context
import android.os.SystemClock
import androidx.core.content.ContextCompat
import app.core.notify.AppContext as NotifyAppContext
import app.friend.api.FriendApiProvider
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
import com.quasavex.assistant.friend.db.FriendsDatabase
import com.quasavex.assistant.friend.model.FriendApplyDetail
import com.quasavex.assistant.friend.network.FriendApiService
import friend.db.entity.BlockedEntity
import friend.db.entity.FriendEntity
import friend.db.entity.FriendUser
import friend.db.entity.ProfileEntity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements FriendRepository for the account in userAccountId; friendApplyInfo is shared with the
 * caller, which sees every update and the reset done in release().
 */
class FriendDataController(
    internal val context: Context,
    internal val friendApplyInfo: MutableStateFlow<FriendApplyDetail>,
    userAccountId: String
) : FriendRepository {

    /**
     * Built from the account id, so id "42" gives "friend_data_42".
     */
    internal val cacheKey = "friend_data_$userAccountId"
    internal val apiService: FriendApiService = FriendApiProvider.getFriendApi()

    /**
     * The database is opened per account id, so each controller reads and writes only that
     * account's rows.
     */
    internal val friendDao = FriendsDatabase.getInstance(context, userAccountId).friendDao()

    /**
     * Every launch and async in this class runs here, so cancelling it in release() stops all of
     * them, including the collectors that never end on their own.
     */
    private val repositoryScope = ControllerScope()

    private class ControllerScope : CoroutineScope {
        // SupervisorJob keeps one failing child from cancelling its siblings or the scope;
        // Main.immediate starts a launch at once when the caller is already on the main thread.
        override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate
    }

    /**
     * Starts collecting only at its first subscriber (getFriends() or removeListenerProvider), so
     * until then value, and therefore getFriendList(), is the empty map.
     */
    private val friendsFlow: StateFlow<Map<String, PicoProfile>> =
        ProfileLinkedMapFlow(friendDao.getFriends())
            .flowOn(Dispatchers.IO)
            .stateIn(repositoryScope, SharingStarted.Lazily, emptyMap())

    /**
     * The profiles and the blocked users are read only through value (the profile cache, the
     * page's blocked list), which subscribes nothing, so these two collect from the start.
     */
    private val profilesFlow: StateFlow<Map<String, PicoProfile>> =
        ProfilesMapper(friendDao.getProfilesFlow())
            .flowOn(Dispatchers.IO)
            .stateIn(repositoryScope, SharingStarted.Eagerly, emptyMap())

    private val blockedUsersFlow: StateFlow<Map<String, PicoProfile>> =
        BlockedProfilesMapper(friendDao.getBlockedUsers())
            .flowOn(Dispatchers.IO)
            .stateIn(repositoryScope, SharingStarted.Eagerly, emptyMap())

    /**
     * With replay 0, a list emitted while nothing collects is discarded; with 5 buffer slots and
     * DROP_OLDEST, tryEmit never suspends or fails, and a sixth pending list pushes out the oldest
     * one.
     */
    private val syncChannel = MutableSharedFlow<List<String>>(
        replay = 0,
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Holds the last sync; its Boolean result feeds the minimum-interval check in
     * syncFriendDataFromServer.
     */
    private var syncJob: Deferred<Boolean>? = null

    /**
     * Runs after the properties above are set, which matters because Main.immediate can start this
     * collector before the constructor returns.
     */
    init {
        // Fetch and store the profiles of requested accounts that are not cached yet
        repositoryScope.launch {
            // Lists are handled one at a time; a new one waits in the buffer until the previous
            // fetch and insert finish.
            syncChannel.collect { accountIds ->
                if (accountIds.isEmpty()) return@collect
                // Given ["a","b","c"] with only "a" in the profile cache, this keeps ["b","c"]; an
                // id still being fetched for an earlier list is not cached yet, so it can be
                // fetched twice.
                val notCached = accountIds.filterNot { profilesFlow.value.containsKey(it) }
                Logger.i(TAG, "syncProfilesFromServer,notCached accountIds: $notCached")
                if (notCached.isEmpty()) return@collect
                // The inserted rows reach profilesFlow through the DAO flow, so later lists skip
                // these ids.
                refreshUserProfiles(notCached)
                    .map { it.toProfileRecord() }
                    .let { friendDao.insertProfiles(it) }
            }
        }
    }

    /**
     * Compared with SystemClock.elapsedRealtime() in syncFriendDataFromServer; while it is 0 and
     * the device has been up longer than minInterval, no sync counts as recent.
     */
    internal var lastSyncTime = 0L

    override fun sendFriendApply(
        accountId: String,
        nickName: String?,
        avatar: String?,
        gender: Int?
    ) {
        repositoryScope.launch {
            // A null nickname or avatar is passed on as an empty string; gender stays nullable.
            AccountUpdateTask(accountId, nickName ?: "", avatar ?: "", gender, this@FriendDataController).run()
        }
    }

    override fun updateFriendStatus(
        accountId: String,
        action: FriendAction,
        callBack: FriendCallback?
    ) {
        Logger.i(TAG, "onGetRelationAction: $accountId $action")
        // onEnter runs before the action; onExit runs at the end of onGetRelationAction, which
        // returns without it when the profile cannot be fetched.
        repositoryScope.launch {
            callBack?.onEnter()
            onGetRelationAction(action, accountId, callBack)
        }
    }

    override fun updateFriendVersion(accountId: String, version: Int, updateTime: Long) {
        repositoryScope.launch {
            // version is passed on as the new status and updateTime as the last online time in
            // seconds.
            onUserOnlineStatusChanged(accountId, version, updateTime)
        }
    }

    /**
     * Each call adds another collector that lives until release(); the callback list is read again
     * on every emission.
     */
    override fun addListenerProvider(getCallbacks: () -> List<FriendCallback>) {
        repositoryScope.launch {
            // As a StateFlow, this emits the current value first and then each change that differs
            // from the previous value.
            friendApplyInfo.collect {
                getCallbacks().forEach {  listener -> listener.onEnter() }
            }
        }
    }

    override fun getProfile(accountId: String): PicoProfile? = profilesFlow.value[accountId]

    override fun getProfileFlow(): StateFlow<Map<String, PicoProfile>> = profilesFlow

    override fun removeListenerProvider(getCallbacks: () -> List<FriendCallback>) {
        repositoryScope.launch {
            // Collecting here also starts the lazily shared friendsFlow; every new friend map
            // calls onExit on the listeners returned at that moment.
            friendsFlow.collect {
                getCallbacks().forEach { it.onExit() }
            }
        }
    }

    override fun runAfterDelay(desc: String, time: Long, action: (() -> Unit)?) {
        repositoryScope.launch {
            TimedTask(time, this@FriendDataController, desc, action).run()
        }
    }

    override fun getBlockedUserList(): List<PicoProfile> = blockedUsersFlow.value.values.toList()

    override fun getFriendApplyInfo(): FriendApplyDetail? = friendApplyInfo.value

    override fun getFriendList(): List<PicoProfile> = friendsFlow.value.values.toList()

    /**
     * Only queues the ids for the profile collector in init; tryEmit returns without waiting for
     * the fetch.
     */
    override fun removeFriends(accountIds: List<String>) {
        syncChannel.tryEmit(accountIds)
    }

    override fun release() {
        // Resets the shared apply state before the cancel; the scope cannot be restarted, so later
        // calls that launch on it do nothing.
        friendApplyInfo.value = FriendApplyDetail()
        repositoryScope.cancel()
    }

    override fun getFriends(): StateFlow<Map<String, PicoProfile>> = friendsFlow
    override fun getBlockedUsers(): StateFlow<Map<String, PicoProfile>> = blockedUsersFlow
    override fun setApplicationStatus(accountId: String, newUserAppStatus: UserApplicationStatus) {
        // Runs on the caller's thread; nothing is written to the database.
        onUserApplicationStatusChanged(accountId, newUserAppStatus)
    }

    override fun fetchProfile(uid: String, callback: (PicoProfile?) -> Unit) {
        repositoryScope.launch {
            // The flow emits a single value, so first() amounts to one call to
            // getUserProfileFromServer; the callback runs in repositoryScope and may receive null.
            val profile = flow { emit(getUserProfileFromServer(uid)) }.first()
            callback(profile)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Synchronized
    override fun syncFriendDataFromServer(minInterval: Long) {
        val preJob = syncJob
        if (preJob?.isActive == true) {
            Logger.i(TAG, "sync job is already running")
            return
        }
        // A light sync needs a previous job that finished with true and a last sync inside
        // minInterval, e.g. lastSyncTime 10000 and minInterval 5000 at time 12000 gives 15000 >
        // 12000; with no previous job or a false result, the full sync runs.
        val miniSync = preJob != null && preJob.isCompleted && preJob.getCompleted() &&
            lastSyncTime + minInterval > SystemClock.elapsedRealtime()
        Logger.i(TAG, "start sync job, miniSync:$miniSync preJob: $preJob")
        syncJob = repositoryScope.async {
            SyncJob(miniSync, this@FriendDataController).run()
        }
    }

    /**
     * Moves the server request to the IO dispatcher because the calling collector runs on the main
     * dispatcher.
     */
    private suspend fun refreshUserProfiles(accountIds: List<String>): List<PicoProfile> {
        Logger.i(TAG, "refreshUserProfiles, accountIds size: ${accountIds.size}")
        return withContext(Dispatchers.IO) {
            getUserProfilesFromServer(accountIds)
        }
    }


    private suspend fun onGetRelationAction(
        action: FriendAction,
        accountId: String,
        callback: FriendCallback?
    ) {
        // Removes the apply entry before the profile lookup, so it is dropped even when the action
        // stops early below.
        if (action == FriendAction.UnFriend) {
            val applyDetail = friendApplyInfo.value
            val index = applyDetail.applyInfoList.indexOfFirst { it.applyInfo.accountId == accountId }
            if (index > -1) {
                val fullList = applyDetail.applyInfoList.toMutableList()
                fullList.removeAt(index)
                // Both counts go down by one but never below 0: unread 0 and total 3 become 0 and
                // 2.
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
            return
        }
        // The stored record is the fetched profile; for Friend, the friend_type 4 copy built below
        // is only passed to notifyUserProfileChanged.
        friendDao.insertProfiles(listOf(profile.toProfileRecord()))
        when (action) {
            FriendAction.Friend -> {
                val newRelationInfo =
                    profile.relationInfo?.copy(friend_type = 4)
                profile = profile.copy(relationInfo = newRelationInfo)
                friendDao.insertFriendEntities(listOf(FriendEntity(accountId)))
            }
            FriendAction.UnFriend -> {
                friendDao.deleteFriendEntities(listOf(FriendEntity(accountId)))
            }
            FriendAction.Block -> {
                friendDao.deleteFriendEntities(listOf(FriendEntity(accountId)))
                friendDao.insertBlockedEntities(listOf(BlockedEntity(accountId)))
            }
            FriendAction.Unblock -> {
                friendDao.deleteBlockedEntities(listOf(BlockedEntity(accountId)))
                // Re-adds the friend row only when the fetched relation already counts as a
                // friend; otherwise the unblocked user stays out of the friend list.
                val isFollower = profile.relationInfo?.friendType?.isMyFriend() == true
                if (isFollower) {
                    friendDao.insertFriendEntities(listOf(FriendEntity(accountId)))
                }
            }
            FriendAction.ProfileUpdate -> {
                // refresh the stored profile with the server's copy
                val newProfile = getUserProfileFromServer(accountId)
                // When the server returns null, the profile stored above from the user service
                // stays.
                if (newProfile != null) {
                    friendDao.insertProfiles(listOf(newProfile.toProfileRecord()))
                }
            }
        }
        if (action == FriendAction.Friend) {
            trackFriendEvent("add_friend")
            // dismiss the friend-request notification of this account
            ContextCompat.getSystemService(NotifyAppContext.sContext, NotificationManager::class.java)
                ?.cancel(accountId.hashCode())
        }
        // The callback ends before the user service hears of the change.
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
        // Writes the status first and then reads the row back, so the notified profile holds every
        // stored field; when no row exists for the id, nothing is notified.
        friendDao.updateProfileStatus(accountId, newStatus, lastOnlineTimeInSecond)
        val profileNew = friendDao.getProfileById(accountId)
        if (profileNew != null) {
            ServiceManager.getService(IPicoUserService::class.java)
                .notifyUserProfileChanged(accountId, profileNew.toProfileInfo())
        }
    }

    /**
     * Turns each list of profile rows into a map keyed by account id; associateBy keeps the last
     * row for a duplicate id and keeps list order.
     */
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
                val profileMap = profileInfoList.associateBy { it.accountId }
                collector.emit(profileMap)
            }
        }
    }

    /**
     * Like ProfilesMapper, but reads the profile inside each FriendUser and emits the
     * LinkedHashMap that sortProfilesMap returns, so its iteration order is what that function
     * produces.
     */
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
                val sortedMap = profileInfoList.sortProfilesMap()
                collector.emit(sortedMap)
            }
        }
    }

    companion object {
        /**
         * Some log calls spell out the same text instead of using this constant.
         */
        private const val TAG = "FriendDataController"
    }
}
