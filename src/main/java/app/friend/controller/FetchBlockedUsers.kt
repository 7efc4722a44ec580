/*
 * Loads the block list page by page, turning each entry into a PicoProfile built from its account
 * and deny info. It returns Success with every page combined, or Failed as soon as any page fails.
 */
package app.friend.controller

import app.utils.enqueueCallSuspend
import app.utils.isResponseSuccess
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.quasavex.assistant.friend.network.FriendBlockDataWrapper
import com.quasavex.assistant.friend.network.PageBody

/**
 * 获取拉黑列表的逻辑
 */
suspend fun FriendDataController.loadBlockedUsersFromServer(): FriendResult {
    val result = mutableListOf<PicoProfile>()
    // This seeds hasMore as true and nextId as 0, so the loop runs at least once and asks for the
    // first page.
    var data = FriendBlockDataWrapper.Data(hasMore = true, nextId = 0, emptyList())
    while (data.hasMore) {
        val response = apiService.loadBlockList(PageBody(data.nextId)).let { call -> runCatching { call.enqueueCallSuspend() } }.getOrNull()
        val wrapperData = response?.data
        // A failed call, an unsuccessful response or missing data aborts the whole load and
        // discards the pages already collected.
        if (response?.isResponseSuccess() == true && wrapperData != null) {
            data = wrapperData
        } else {
            return FriendResult.Failed("api failed")
        }
        // The profile's first field is filled from denyId rather than the account id, and the
        // fields the block entry lacks are passed as null.
        data.list?.map { userLocal ->
            PicoProfile(
                userLocal.denyInfo.denyId,
                userLocal.account.picoId,
                userLocal.account.nickName,
                null,
                userLocal.account.avatar,
                userLocal.account.gender,
                userLocal.account.intro,
                userLocal.account.status,
                userLocal.account.lastOnline,
                userLocal.account.lastOnlineInSecond,
                userLocal.denyInfo.fromAppId,
                null,
                null
            )
        }?.let { userLocals ->
            if (userLocals.isNullOrEmpty().not()) {
                result.addAll(userLocals)
            }
        }
    }
    return FriendResult.Success(result)
}
