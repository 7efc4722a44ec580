/*
 * Backs a person's profile page: it keeps the page's UiState in a MutableStateFlow and sends
 * one-shot UiEvents through a buffered channel exposed as the events flow. The constructor
 * subscribes to user-service events so the shown profile and application status stay current, and
 * onCleared cancels that subscription. The caller must then call init(userId), which loads either
 * the logged-in user's own profile or another user's profile, growth and organization data. After
 * loading, refreshProfile and the event listener both key off the accountId derived from state.
 */
package com.quasavex.assistantphone.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile.viewmodel.GetOrgDataAction
import app.profile.viewmodel.UserGrowthService
import app.ui.util.EventCenter
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.api.IRunModeService
import com.bytedance.quasavex.apilayer.user.IPicoUserEventListener
import com.bytedance.quasavex.apilayer.user.IPicoUserService
import com.bytedance.quasavex.apilayer.user.PicoUserEvent
import com.bytedance.quasavex.apilayer.user.Subscription
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus
import com.quasavex.assistant.friend.service.IFriendService
import com.quasavex.assistantphone.bean.forum.User
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class PersonProfilePageViewModel constructor(
    private val picoUserService: IPicoUserService,
    internal val personalPageUseCase: UserGrowthService,
) : ViewModel() {
    data class UiState(
        val myProfile: PicoProfile? = null,
        val userProfile: PicoProfile? = null,
        val orgState: OrgState = OrgState(),
        val forumUser: User? = null,
        val userApplicationStatus: UserApplicationStatus? = null,
    ) {
        /**
         * Prefers the profile nickname, then the forum user name, then "". For example, with no
         * profile and a forum user named "Ann" this gives "Ann".
         */
        val displayName: String get() = userProfile?.nickName ?: forumUser?.name.orEmpty()
        val remark: String get() = userProfile?.remark.orEmpty()

        /**
         * Same fallback as displayName, so it is "" until init has stored a profile or forum user.
         */
        val accountId: String get() = userProfile?.accountId ?: forumUser?.userId.orEmpty()

        /**
         * Both this and isMyFriend are forced to false on the user's own page, whatever
         * relationInfo says.
         */
        val isBlocked: Boolean get() = isMyself.not() && (userProfile?.relationInfo?.block == true)
        val isMyFriend: Boolean get() = isMyself.not() && userProfile?.relationInfo?.friendType?.isMyFriend() == true
        /**
         * Only true when a login profile exists and its account id equals the shown profile's.
         */
        val isMyself: Boolean get() = myProfile != null && myProfile.accountId == userProfile?.accountId

        /**
         * The expected org id is one of two fixed ids, chosen by IRunModeService.isBOE() on every
         * read. The default empty orgId never matches either one.
         */
        val isBoeOrg: Boolean
            get() = orgState.orgId == if (ServiceManager.getService(IRunModeService::class.java).isBOE())
                "7176088582359105580"
            else "7122332503800545311"

        /**
         * Empty strings mean no organization data has been loaded.
         */
        data class OrgState(val orgName: String = "", val orgId: String = "", val tickColor: String = "")
    }

    sealed class UiEvent {

        data class GoChat(
            val userId: String
        ) : UiEvent()

        /**
         * Sent when another user's load returns no growth data, or returns neither a profile nor a
         * growth user.
         */
        object NotFriend : UiEvent()

        data class ManageFriendPage(
            val profile: PicoProfile?
        ) : UiEvent()

        object Loaded : UiEvent()

        data class RequestAddFriend(
            val profile: PicoProfile?
        ) : UiEvent()

        object Dismiss : UiEvent()



        data class ShowReportDialog(
            val userId: String,
            val isBlockByMe: Boolean
        ) : UiEvent()
    }

    private val userEventSubscription: Subscription
    /**
     * At first only myProfile is set, from getLoginProfile(). Every other field keeps its default
     * until init runs.
     */
    internal val uiState: MutableStateFlow<UiState> = MutableStateFlow(
        UiState(
            picoUserService.getLoginProfile(),
        )
    )

    /**
     * With a BUFFERED capacity, send suspends only when the buffer is full. receiveAsFlow hands
     * each event to a single collector.
     */
    private val eventChannel = Channel<UiEvent>(capacity = Channel.BUFFERED)

    fun getUiState(): UiState = uiState.value

    val events: Flow<UiEvent> = eventChannel.receiveAsFlow()


    init {
        Logger.i("PersonProfilePageViewModel", "onCreate ${hashCode()}")
        // An update is applied only when its uid matches the current accountId. Before loading,
        // that id is "", so events are ignored.
        userEventSubscription = picoUserService.subscribeEvent(object : IPicoUserEventListener {
            override fun onEvent(event: PicoUserEvent) {
                Logger.d("PersonProfilePageViewModel", event.toString())
                if (event is PicoUserEvent.OnUserProfileChanged) {
                    if (event.uid == getUiState().accountId) {
                        uiState.value = getUiState().copy(userProfile = event.data)
                    }
                } else if (event is PicoUserEvent.OnUserApplicationStatusChanged) {
                    if (event.uid == getUiState().accountId) {
                        uiState.value = getUiState().copy(userApplicationStatus = event.data)
                    }
                }
            }
        })
    }

    /**
     * Suspends the caller while the channel buffer is full.
     */
    internal suspend fun sendEvent(event: UiEvent) {
        eventChannel.send(event)
    }

    fun init(userId: String) {
        // Own page: state comes from the login profile, and no growth or org data is loaded.
        if (userId == picoUserService.getLoginUserId()) {
            viewModelScope.launch {
                val myProfile = picoUserService.getLoginProfile()
                // The cached login profile is used when present. Otherwise it is fetched, and a
                // null fetch leaves both profile fields null.
                if (myProfile != null) {
                    uiState.value = getUiState().copy(
                        myProfile = myProfile,
                        userProfile = myProfile,
                    )
                } else {
                    val fetchedMyProfile = picoUserService.fetchLoginProfile()
                    uiState.value = getUiState().copy(
                        myProfile = fetchedMyProfile,
                        userProfile = fetchedMyProfile,
                    )
                }

                // A null status keeps whatever value the state already has.
                val applicationStatus = picoUserService.fetchUserApplicationStatus(userId)
                if (applicationStatus != null) {
                    uiState.value = getUiState().copy(
                        userApplicationStatus = applicationStatus
                    )
                }
            }

            // This runs separately from the loading coroutine above, so Loaded can reach the
            // collector before the profile is in state.
            viewModelScope.launch {
                sendEvent(UiEvent.Loaded)
            }
        } else {
            viewModelScope.launch {
                // The three fetches run concurrently. Awaiting them in sequence still takes only
                // as long as the slowest one.
                val asyncProfile = async { picoUserService.fetchUserProfile(userId) }
                val asyncGrowth = async { personalPageUseCase.fetchUserGrowth(userId) }
                val asyncApplicationStatus = async { picoUserService.fetchUserApplicationStatus(userId) }

                val growth = asyncGrowth.await()
                val profile = asyncProfile.await()
                val applicationStatus = asyncApplicationStatus.await()

                // For example, a null profile with a non-null growth.user still counts as loaded;
                // displayName and accountId then come from the forum user.
                if (growth != null && (profile != null || growth.user != null)) {
                    // Only the first org of the first org role is used.
                    val org = growth.userOrgRole?.orgRoles?.firstOrNull()?.orgs?.firstOrNull()
                    val orgName = org?.org?.name.orEmpty()
                    val orgId = org?.org?.orgId.orEmpty()
                    // The tick color is read from firstRoleOrgs separately from the org chosen
                    // above.
                    val tickColor = growth.userOrgRole?.firstRoleOrgs?.firstOrNull()?.mainColor.orEmpty()

                    // userProfile may be stored as null here when only the growth user was found.
                    uiState.value = getUiState().copy(
                        userProfile = profile,
                        orgState = UiState.OrgState(
                            orgName = orgName,
                            orgId = orgId,
                            tickColor = tickColor,
                        ),
                        forumUser = growth.user,
                        userApplicationStatus = applicationStatus,
                    )
                    sendEvent(UiEvent.Loaded)
                } else {
                    sendEvent(UiEvent.NotFriend)
                }
            }
            // initDone is set only in this branch, so it stays false on the user's own page.
            viewModelScope.launch {
                // Waits for the first emission matching this user before marking init as done
                EventCenter.events.first(RelationMatchCoroutine(userId)::invoke)
                initDone = true
            }
        }

        // Called on both branches right away, before the launched loads finish.
        ServiceManager.getService(IFriendService::class.java).notifyProfileUpdated(userId, null)
    }

    /**
     * The log records only whether a status came back.
     */
    internal suspend fun fetchApplicationStatus(uid: String): UserApplicationStatus? {
        return picoUserService.fetchUserApplicationStatus(uid).also {
            Logger.d("PersonProfilePageViewModel", "fetchUserApplicatoinStatus ${it != null}")
        }
    }

    internal suspend fun fetchProfile(uid: String): PicoProfile? {
        return picoUserService.fetchUserProfile(uid).also {
            Logger.d("PersonProfilePageViewModel", "fetchUserProfile ${it != null}")
        }
    }

    /**
     * Reuses the current accountId, which is "" if nothing has loaded yet. The status and profile
     * are fetched one after the other. Only non-null results replace state, and the friend service
     * is notified only when a profile arrives.
     */
    fun refreshProfile() {
        viewModelScope.launch {
            val accountId = getUiState().accountId
            val applicationStatus = fetchApplicationStatus(accountId)
            if (applicationStatus != null) {
                uiState.value = getUiState().copy(userApplicationStatus = applicationStatus)
            }

            val profile = fetchProfile(accountId)
            if (profile != null) {
                uiState.value = getUiState().copy(userProfile = profile)
                ServiceManager.getService(IFriendService::class.java).notifyProfileUpdated(accountId, null)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the listener from writing state after the view model is cleared.
        userEventSubscription.cancel()
    }

    /**
     * Publicly writable; it is false until the relation wait in init completes.
     */
    var initDone = false

    fun getOrgData(orgName: String, orgId: String, tickColor: String) {
        // Builds a GetOrgDataAction with this view model and the given values, then invokes it in
        // viewModelScope.
        viewModelScope.launch { GetOrgDataAction(this@PersonProfilePageViewModel, orgName, orgId, tickColor)() }
    }
}
