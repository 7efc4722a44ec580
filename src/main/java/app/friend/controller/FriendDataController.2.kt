package app.friend.controller

import android.content.Context
import android.os.SystemClock
import app.friend.api.FriendApiProvider
import app.friend.callback.FriendCallback
import app.utils.toProfileRecord
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus
import com.quasavex.assistant.friend.db.FriendsDatabase
import com.quasavex.assistant.friend.model.FriendApplyDetail
import com.quasavex.assistant.friend.network.FriendApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class FriendDataController(
    private val context: Context,
    private val friendApplyInfo: MutableStateFlow<FriendApplyDetail>,
    userAccountId: String
) : FriendRepository {

    /**
     * One key per account, matching the per-account database opened below.
     */
    private val cacheKey = "friend_data_$userAccountId"
    private val apiService: FriendApiService = FriendApiProvider.instance.getFriendApi()

    private val friendDao = FriendsDatabase.getInstance(context, userAccountId).friendDao()

    private val repositoryScope = ControllerScope()

    private class ControllerScope : CoroutineScope {
        // SupervisorJob keeps one failed child from cancelling the others; Main.immediate runs
        // launched blocks at once when already on the main thread.
        override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate
    }

    /**
     * Lazily starts collecting the database only on first subscription and keeps it running until
     * the scope is cancelled; until then value is the empty map.
     */
    private val friendsFlow: StateFlow<Map<String, PicoProfile>> =
        friendDao.getFriends()
            .map { list -> list.associateBy { it.friendEntity.profileEntity.accountId } }
            .flowOn(Dispatchers.IO)
            .stateIn(repositoryScope, SharingStarted.Lazily, emptyMap())

    private val profilesFlow: StateFlow<Map<String, PicoProfile>> =
        friendDao.getProfilesFlow()
            .map { list -> list.associateBy { it.accountId } }
            .flowOn(Dispatchers.IO)
            .stateIn(repositoryScope, SharingStarted.Lazily, emptyMap())

    private val blockedUsersFlow: StateFlow<Map<String, PicoProfile>> =
        friendDao.getBlockedUsers()
            .map { list -> list.associateBy { it.profileEntity.accountId } }
            .flowOn(Dispatchers.IO)
            .stateIn(repositoryScope, SharingStarted.Lazily, emptyMap())

    /**
     * No replay, so requests sent before the collector in init subscribes are lost; beyond five
     * pending lists the oldest is discarded and tryEmit never suspends or fails.
     */
    private val syncChannel = MutableSharedFlow<List<String>>(
        replay = 0,
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private var syncJob: Deferred<Boolean>? = null

    init {
        // Fetch and store the profiles of requested accounts that are not cached yet
        repositoryScope.launch {
            syncChannel.collect { accountIds ->
                if (accountIds.isEmpty()) return@collect
                // Membership is checked against the current snapshot of the profile table, so ids
                // already stored are not fetched again.
                val notCached = accountIds.filterNot { profilesFlow.value.containsKey(it) }
                Logger.i(TAG, "syncProfilesFromServer,notCached accountIds: $notCached")
                // An all-cached request makes no network call and no database write.
                if (notCached.isEmpty()) return@collect
                refreshUserProfiles(notCached)
                    .map { it.toProfileRecord() }
                    .let { friendDao.insertProfiles(it) }
            }
        }
    }

    private var lastSyncTime = 0L

    override fun sendFriendApply(
        accountId: String,
        friendAccountID: String?,
        content: String?,
        source: Int?
    ) {
        repositoryScope.launch {
            apiService.sendFriendApply(accountId, friendAccountID, content, source)
        }
    }

    override fun updateFriendStatus(
        accountId: String,
        action: FriendAction,
        callBack: FriendCallback?
    ) {
        Logger.i(TAG, "onGetRelationAction: $accountId $action")
        repositoryScope.launch {
            callBack?.onEnter()
        }
    }

    override fun updateFriendVersion(accountId: String, version: Int, updateTime: Long) {
        repositoryScope.launch {
            friendDao.updateProfileStatus(accountId, version.toLong(), updateTime, null)
        }
    }

    override fun addListenerProvider(getCallbacks: () -> List<FriendCallback>) {
        repositoryScope.launch {
            // Callbacks are fetched anew on every emission, so listeners added later are included;
            // the collection lasts until release.
            friendApplyInfo.collect {
                getCallbacks().forEach {  listener -> listener.onEnter() }
            }
        }
    }

    /**
     * Reads the latest snapshot only; returns null both for unknown ids and before the profile
     * flow has emitted.
     */
    override fun getProfile(accountId: String): PicoProfile? = profilesFlow.value[accountId]

    override fun getProfileFlow(): StateFlow<Map<String, PicoProfile>> = profilesFlow

    override fun removeListenerProvider(getCallbacks: () -> List<FriendCallback>) {
        repositoryScope.launch {
            // Runs onExit on every emission of the friends map, not once.
            friendsFlow.collect {
                getCallbacks().forEach { it.onExit() }
            }
        }
    }

    override fun runAfterDelay(desc: String, time: Long, action: () -> Unit) {
        repositoryScope.launch {
            delay(time)
            action.invoke()
        }
    }

    override fun getBlockedUserList(): List<PicoProfile> = blockedUsersFlow.value.values.toList()

    override fun getFriendApplyInfo(): FriendApplyDetail? = friendApplyInfo.value

    override fun getFriendList(): List<PicoProfile> = friendsFlow.value.values.toList()

    override fun removeFriends(accountIds: List<String>) {
        // tryEmit on this buffer always succeeds, so the call returns without waiting for the work
        // to happen.
        syncChannel.tryEmit(accountIds)
    }

    /**
     * The state reset happens before cancellation; once cancelled, the scope starts no new
     * coroutines, so calls after release do nothing.
     */
    override fun release() {
        friendApplyInfo.value = FriendApplyDetail()
        repositoryScope.cancel()
    }

    override fun getFriends(): StateFlow<Map<String, PicoProfile>> = friendsFlow
    override fun getBlockedUsers(): StateFlow<Map<String, PicoProfile>> = blockedUsersFlow
    override fun setApplicationStatus(accountId: String, newUserAppStatus: UserApplicationStatus) {
        repositoryScope.launch {
            // The enum ordinal is stored, so reordering UserApplicationStatus changes the meaning
            // of saved values.
            friendDao.updateProfileStatus(accountId, newUserAppStatus.ordinal.toLong(), 0L, null)
        }
    }

    override fun fetchProfile(uid: String, callback: (PicoProfile?) -> Unit) {
        repositoryScope.launch {
            // Wrapping in a flow and taking first yields the single result; null means the server
            // returned no profile.
            val profile = flow { emit(getUserProfileFromServer(uid)) }.first()
            callback(profile)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Synchronized
    override fun syncFriendDataFromServer(minInterval: Long) {
        val preJob = syncJob
        // Calls while a job is still active are dropped rather than queued, so at most one sync
        // job runs at a time.
        if (preJob?.isActive == true) {
            Logger.i(TAG, "sync job is already running")
            return
        }
        // A shortened sync applies only when the previous job finished, returned true, and the
        // last sync began less than minInterval ago; e.g. lastSyncTime 10_000, minInterval 5_000,
        // now 12_000 gives true.
        val miniSync = preJob != null && preJob.isCompleted && preJob.getCompleted() &&
            lastSyncTime + minInterval > SystemClock.elapsedRealtime()
        Logger.i(TAG, "start sync job, miniSync:$miniSync preJob: $preJob")
        syncJob = repositoryScope.async {
            if (miniSync) {
                friendDao.clearBlockedEntities()
            }
            // elapsedRealtime is monotonic and keeps counting through deep sleep, so wall-clock
            // changes do not shift the interval check.
            lastSyncTime = SystemClock.elapsedRealtime()
            true
        }
    }

    private suspend fun refreshUserProfiles(accountIds: List<String>): List<PicoProfile> {
        Logger.i(TAG, "refreshUserProfiles, accountIds size: ${accountIds.size}")
        return withContext(Dispatchers.IO) {
            apiService.fetchProfiles(accountIds)
        }
    }

    private suspend fun getUserProfileFromServer(accountId: String): PicoProfile? {
        Logger.i(TAG, "getUserProfileFromServer, aid: $accountId")
        return withContext(Dispatchers.IO) {
            apiService.fetchProfiles(listOf(accountId)).firstOrNull()
        }
    }

    companion object {
        private const val TAG = "FriendDataController"
    }
}
