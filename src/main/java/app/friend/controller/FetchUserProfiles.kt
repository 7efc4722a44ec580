/*
 * Fetches profiles for a list of account ids in batches of at most 500, one request after another,
 * and joins the results. A failed batch is logged and skipped, so the returned list can be shorter
 * than the input.
 */
package app.friend.controller

import app.utils.enqueueCallSuspend
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.apilayer.user.data.AccountRequestOption
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.quasavex.assistant.friend.network.AccountRequestBody

/**
 * 从服务端获取用户资料 list
 *
 * @param accountIds 需要查询的账户id list
 */
suspend fun FriendDataController.getUserProfilesFromServer(accountIds: List<String>): List<PicoProfile> {
    val result = mutableListOf<PicoProfile>()
    // 每次请求最多 500 个
    val chunkSize = 500
    // For example, 1,200 ids give three requests of 500, 500 and 200.
    accountIds.chunked(chunkSize)
        .forEachIndexed { index, it ->
            val response =
                apiService.loadAccountInfo(
                    AccountRequestBody(
                        accountIds = it,
                        option = AccountRequestOption()
                    )
                ).let { call -> runCatching { call.enqueueCallSuspend() } }
            Logger.i(
                "FriendDataController",
                "slice: $index, size: ${it.size}, response: $response"
            )
            // Batches are not checked with isResponseSuccess here; any data list in a response is
            // added, and a failed call adds nothing.
            response.getOrNull()?.data?.list?.let { users -> result.addAll(users) }
        }
    return result
}
