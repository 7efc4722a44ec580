/*
 * Pages through friend applications 100 at a time, feeding each response's next_id into the next
 * request until the server reports no more pages or a call fails. All pages are gathered into one
 * FriendApplyDetail, while the unread and total counts come only from the first page.
 */
package app.friend.controller

import app.utils.enqueueCallSuspend
import com.quasavex.assistant.friend.model.FriendApply
import com.quasavex.assistant.friend.model.FriendApplyDetail
import com.quasavex.assistant.friend.network.ApplicationListRequestBody

suspend fun FriendDataController.loadApplicationList(): FriendApplyDetail? {
    // The counts start at 0, so if the very first request fails the result is an empty detail with
    // zero counts rather than null; null comes back only when the first page carries a null count.
    var unreadCount: Int? = 0
    var totalCount: Int? = 0
    val applications = mutableListOf<FriendApply>()
    var nextId: Long = 0L
    while (true) {
        val response =
            apiService.fetchApplicationList(body = ApplicationListRequestBody(100, nextId))
                .let { call -> runCatching { call.enqueueCallSuspend() } }.getOrNull()
        val data = response?.data
        val hasMore: Boolean

        if (data != null) {
            // A nextId of 0 marks the first page, which is the only one whose counts are recorded.
            if (nextId == 0L) {
                unreadCount = data.unread_count
                totalCount = data.count
            }
            hasMore = data.has_more ?: false
            nextId = data.next_id ?: 0
            data.list?.let { applications.addAll(it) }
        } else {
            // A failed call ends the loop but keeps the pages already gathered.
            hasMore = false
        }
        if (!hasMore) {
            break
        }
    }
    val unreadCountLocal = unreadCount
    val totalCountLocal = totalCount
    return if (totalCountLocal != null &&
        unreadCountLocal != null
    ) {
        FriendApplyDetail(applications, unreadCountLocal, totalCountLocal)
    } else {
        null
    }
}
