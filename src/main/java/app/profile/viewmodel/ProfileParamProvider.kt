/*
 * Supplies tracking parameters for the person profile page. Common parameters are parsed once,
 * lazily, from the URL-encoded logParams string in the arguments bundle. Per-key values are
 * computed on demand from the view model's current UI state and from the friend service. Because
 * provideValue reads the state at each call, a value reflects the profile as it is at that moment,
 * not when the page opened.
 */
package app.profile.viewmodel

import android.net.Uri
import android.os.Bundle
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.user.data.Gender
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatusType
import com.quasavex.assistant.friend.service.IFriendService
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel
import app.bridge.tracking.EventTracker
import org.json.JSONObject

class ProfileParamProvider(
    val profileViewModel: PersonProfilePageViewModel,
    val argumentsBundle: Bundle,
) : EventTracker() {

    var lastLogTime = 0L

    // bundle 中 URL 编码的 logParams 的各键值对，解析失败时为空
    override val commonParams: Map<String, Any> by lazy {
        val logParamsJs = try {
            JSONObject(Uri.decode(argumentsBundle.getString("logParams")))
        } catch (e: Throwable) {
            JSONObject()
        }
        val jsonPairMapper = JsonPairMapper(logParamsJs)
        // optString turns every value into a string, so a logParams entry such as {"rank":3}
        // becomes the pair "rank" to "3".
        logParamsJs.keys().asSequence().map(jsonPairMapper::invoke).toMap()
    }

    /**
     * Flags are mapped to 1 or 0 and text statuses to fixed strings; any key not listed here gives
     * null. For example, is_blocked is 1 only when the profile exists and relationInfo.block is
     * true, and 0 when either is null or the flag is false.
     */
    override fun provideValue(context: Map<Class<*>, Any>, key: String): Any? {
        return when (key) {
            "friend_cnt" -> {
                // The friend service is looked up and its friend list fetched again on every
                // friend_cnt request.
                val friendService = ServiceManager.getService(IFriendService::class.java)
                friendService.getFriends().size
            }
            "is_blocked" ->
                if (profileViewModel.getUiState().userProfile?.relationInfo?.block == true) 1 else 0
            "is_friend" ->
                if (profileViewModel.getUiState().isMyFriend) 1 else 0
            "friend_last_online_time" ->
                profileViewModel.getUiState().userProfile?.lastOnlineInMillis ?: 0L
            "friend_id" ->
                profileViewModel.getUiState().accountId
            "is_self" ->
                if (profileViewModel.getUiState().isMyself) 1 else 0
            "online_status" -> {
                // A missing application status counts as offline, the same as any status type
                // other than Online.
                if (profileViewModel.getUiState().userApplicationStatus?.statusType == UserApplicationStatusType.Online)
                    "online"
                 else "offline"
            }
            "sex" ->
                when (profileViewModel.getUiState().userProfile?.gender ?: Gender.Undefined) {
                    Gender.Undefined -> ""
                    Gender.Male -> "male"
                    Gender.Female -> "female"
                }
            else -> null
        }
    }
}
