/*
 * Fetches the friend list starting from the caller's version, sending each response's nextId and
 * version back in the next request until hasMore is false. It returns NotChanged when no friends
 * came back, otherwise Success with the list and the version from the last page.
 */
package app.friend.controller

import app.utils.enqueueCallSuspend
import app.utils.isResponseSuccess
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.quasavex.assistant.friend.network.FriendDataWrapper
import com.quasavex.assistant.friend.network.FriendListRequestBody

/**
 * 获取好友列表
 */
suspend fun FriendDataController.loadFriendsFromServer(currentVersion: Int): FriendListResult {
    var version = currentVersion
    val resultList = mutableListOf<PicoProfile>()
    // This seed makes the first request use nextId 0 and the caller's version.
    var data = FriendDataWrapper.Data(hasMore = true, nextId = 0, version = version, emptyList())
    while (data.hasMore) {
        val response = apiService.loadFriendList(
            FriendListRequestBody(
                nextId = data.nextId,
                version = data.version
            )
        ).let { call -> runCatching { call.enqueueCallSuspend() } }.getOrNull()

        // Any failed page returns Failed at once and drops the friends gathered so far.
        data = response?.data?.takeIf { response.isResponseSuccess() } ?: return FriendListResult.Failed("api error")

        data.list?.let { list ->
            resultList.addAll(list)
        }
    }
    version = data.version

    // An empty result counts as unchanged, but it still carries the latest version from the
    // server.
    return if (resultList.isEmpty()) {
        FriendListResult.NotChanged(version)
    } else {
        FriendListResult.Success(version, resultList)
    }
}
