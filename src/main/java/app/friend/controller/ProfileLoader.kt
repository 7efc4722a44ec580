/*
 * Loads a single account together with its presence, stores it through friendDao when the response
 * succeeds, and returns the first profile in the response.
 */
package app.friend.controller

import app.utils.enqueueCallSuspend
import app.utils.isResponseSuccess
import app.utils.toProfileRecord
import com.bytedance.quasavex.apilayer.user.data.AccountRequestOption
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.quasavex.assistant.friend.network.AccountRequestBody

suspend fun FriendDataController.getUserProfileFromServer(aid: String): PicoProfile? {
    val response = apiService.loadAccountInfo(
        AccountRequestBody(
            accountIds = listOf(aid),
            option = AccountRequestOption(with_presence = true)
        )
    ).let { call -> runCatching { call.enqueueCallSuspend() } }.getOrNull()

    // Only a successful response is written to the local store.
    if (response != null && response.isResponseSuccess()) {
        response.data?.list?.firstOrNull()?.let { user ->
            val userProfile = user.toProfileRecord()
            friendDao.insertProfiles(listOf(userProfile))
        }
    }
    // The return value skips the success check, so an unsuccessful response that still has data
    // yields a profile that was not stored.
    return response?.data?.list?.firstOrNull()
}
