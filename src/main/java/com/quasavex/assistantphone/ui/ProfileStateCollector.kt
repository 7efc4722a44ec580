/*
 * Reacts to one-off profile events by routing to other screens, sending analytics or closing the
 * activity. Most branches build a flat parameter map and pass a URI built by RnRoutePath to its
 * uri service, with the activity as context. The more-menu branch stores the uid and block flag on
 * the activity before it checks login. The load branch reads the current UI state from the view
 * model, not from the event.
 */
package com.quasavex.assistantphone.ui

import android.os.SystemClock
import app.route.rn.HandleSchemaCallback
import app.route.rn.MessageListRouteCallback
import app.route.rn.RNRoutePath as RnRoutePath
import app.assistant.ui.ForumProfileLoginListener
import app.assistant.ui.SendMessageFailedAction
import app.core2.UserSession
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.quasavex.assistant.im.service.IConversationService
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles the one-off UI events of the profile page: opening a chat, friend pages,
 * the more menu, the friend code dialog, closing the page and the initial page tracking.
 */
internal class ProfileStateCollector(
    private val activity: ForumProfileActivity,
) : FlowCollector<PersonProfilePageViewModel.UiEvent> {

    override suspend fun emit(value: PersonProfilePageViewModel.UiEvent) {
        val event = value

        when (event) {
            is PersonProfilePageViewModel.UiEvent.GoChat -> {
                val userId = event.userId

                val sendMessageAction = SendMessageFailedAction(activity)
                val schemaCallback = HandleSchemaCallback(activity, sendMessageAction)
                val conversationService = ServiceManager.getService(IConversationService::class.java)
                // The conversation is found or created by account id, and the route callback
                // carries the homepage tag and wraps the schema callback built on
                // SendMessageFailedAction above.
                conversationService.getOrCreateConversationByAccountId(
                    userId,
                    MessageListRouteCallback(schemaCallback, "assistant/user_homepage", null, ""),
                )
            }

            is PersonProfilePageViewModel.UiEvent.RequestAddFriend -> {
                // Tracking runs before the profile is read, so the click is logged even when the
                // event carries no profile.
                activity.uiRenderer.track(
                    "click_add_friend",
                    listOf("friend_id", "online_status", "friend_last_online_time", "is_blocked"),
                    extras = mapOf("enter_from" to "home_page", "enter_position" to "detail", "is_from_expired_request" to 0),
                )

                val profile = event.profile

                // With a null profile, every value falls back: status "offline", block "0", empty
                // name, uid and remark, and last online time "0", so every parameter is a non-null
                // string.
                val onlineStatusStr = if (profile?.onlineStatus?.isOnline() == true) "online" else "offline"
                val blockStr = if (profile?.relationInfo?.block == true) "1" else "0"

                val nickName = profile?.nickName ?: ""
                val accountId = profile?.accountId ?: ""
                val remark = profile?.remark ?: ""
                val friendLastOnlineTime = (profile?.lastOnlineInSeconds ?: 0L).toString()

                val params = mapOf(
                    "nickName" to nickName,
                    "uid" to accountId,
                    "remark" to remark,
                    "enterFrom" to "assistant/user_homepage",
                    "onlineStatus" to onlineStatusStr,
                    "friendLastOnlineTime" to friendLastOnlineTime,
                    "isBlocked" to blockStr,
                )
                val uri = RnRoutePath.buildRnUri("RequestAddFriendPage", params)
                RnRoutePath.uriService.handleSchema(activity, uri)
            }

            is PersonProfilePageViewModel.UiEvent.ManageFriendPage -> {
                val profile = event.profile

                // Unlike the add-friend branch, this map keeps nulls: with no profile, nickName,
                // uid, avatar and remark are null, onlineStatus is 2 and friendLastOnlineTime is
                // 0.
                val isBlocked = profile?.relationInfo?.block == true

                val nickName = profile?.nickName
                val accountId = profile?.accountId
                val avatar = profile?.avatar
                val remark = profile?.remark
                // The block flag is sent as the string "true" or "false", while noAnimation and
                // translucent below are Boolean values.
                val blockedParam = if (isBlocked) "true" else "false"
                // Boolean when the relation is known, otherwise the string "false"
                val isFriend: Any = profile?.relationInfo?.friendType?.isMyFriend() ?: "false"
                val onlineStatus = profile?.status ?: 2
                val lastOnlineInMillis = profile?.lastOnlineInMillis ?: 0L

                val params = mapOf(
                    "nickName" to nickName,
                    "uid" to accountId,
                    "avatar" to avatar,
                    "remark" to remark,
                    "blocked" to blockedParam,
                    "isFriend" to isFriend,
                    "onlineStatus" to onlineStatus,
                    "friendLastOnlineTime" to lastOnlineInMillis,
                    "noAnimation" to true,
                    "translucent" to true,
                )
                val uri = RnRoutePath.buildRnUri("ManageFriendPage", params)
                RnRoutePath.uriService.handleSchema(activity, uri)
            }

            is PersonProfilePageViewModel.UiEvent.ShowReportDialog -> {
                // Remembered so the menu can still be shown once the login finishes
                activity.pendingMoreMenuUid = event.userId
                activity.pendingBlockedByMe = event.isBlockByMe

                val isLogin = UserSession.isUserLogin()

                // When already logged in, the menu reads back the two fields just stored rather
                // than the event, so both paths share one source.
                if (isLogin) {
                    activity.showMoreMenuDialog(
                        activity.pendingMoreMenuUid,
                        activity.pendingBlockedByMe,
                    )
                } else {
                    val loginListener = ForumProfileLoginListener(activity)
                    val callback = loginListener
                    val loginService = ServiceManager.getService(IServiceLogin::class.java)
                    // This path only starts login; no menu is opened during this call.
                    loginService.startLogin(callback)
                }
            }

            // This event logs the share-code click and opens the friend code dialog, with
            // translucent passed as the string "true"; the page itself stays open.
            PersonProfilePageViewModel.UiEvent.Dismiss -> {
                activity.uiRenderer.track(
                    "share_my_add_friend_click",
                    listOf("friend_cnt"),
                    extras = mapOf("enter_from" to "home_page"),
                )

                val params = mapOf("translucent" to "true")
                val uri = RnRoutePath.buildRnUri("MyFriendCodeDialogPage", params)
                RnRoutePath.uriService.handleSchema(activity, uri)
            }

            PersonProfilePageViewModel.UiEvent.NotFriend -> {
                // This event closes the whole profile activity.
                activity.finish()
            }

            PersonProfilePageViewModel.UiEvent.Loaded -> {
                val tracker = activity.uiRenderer
                tracker.track(
                    "visit_homepage",
                    listOf("is_self", "sex", "friend_cnt", "is_friend", "friend_id",
                           "online_status", "friend_last_online_time", "is_blocked"),
                )
                // uptimeMillis is monotonic, so lastLogTime measures elapsed time and is
                // unaffected by changes to the wall clock.
                tracker.lastLogTime = SystemClock.uptimeMillis()

                val renderer = activity.uiRenderer
                // When no profile is loaded yet, the page event is sent with an empty user name
                // and user id.
                val profile = renderer.profileViewModel.getUiState().userProfile
                val uid = profile?.accountId ?: ""
                val nickname = profile?.nickName ?: ""
                renderer.track(
                    "show_homepage_page",
                    listOf("is_self"),
                    extras = mapOf(
                        "user_name" to nickname,
                        "user_id" to uid,
                        "tab_type" to "post",
                        "subcategory_name" to "post",
                        "category_name" to if (renderer.profileViewModel.getUiState().isMyself) "mine" else "pgc",
                    ),
                )

                // Every load event logs entry to sub-tab 0 with the source "default".
                activity.trackSubTabEnter(0, "default")

                // View adjustments run only while the activity still holds a binding; a null
                // binding skips them without error.
                activity.binding?.let { viewBinding ->
                    activity.postViewAdjustments(viewBinding)
                }
            }
        }
    }
}
