/*
 * Fetches a user's growth data from the forum service and blocks or unblocks users through the
 * friend API. The growth call sends app id, device id and user id as a parameter map, then
 * suspends until the call finishes. Any failure during the growth call is logged and turned into a
 * null result. Block and unblock pass the user id to the friend API's request wrapper and return
 * its ApiResult unchanged.
 */
package app.profile.viewmodel

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.applog.AppLog
import com.bytedance.mpaas.app.AppInfo
import com.quasavex.assistant.friend.network.FriendApiService
import com.quasavex.assistant.friend.network.UserIdBody
import com.quasavex.assistantphone.base.services.BbsService
import com.quasavex.assistantphone.bean.forum.BaseBean
import com.quasavex.assistantphone.bean.forum.BeanUserGrowth
import app.network2.ApiInvoker as ApiCallWrapper
import app.network2.ApiResult
import app.utils.enqueueCallSuspend

class PersonalPageUseCase(private val bbsService: BbsService, private val friendApiInvoker: ApiCallWrapper<FriendApiService>) : UserGrowthService {
    /**
     * Returns null in two cases: the call yields no body, or anything is thrown while building or
     * running the request. Otherwise it returns the body's data, which may itself be null.
     */
    override suspend fun fetchUserGrowth(userId: String): BeanUserGrowth? {
        try {
            val map =
                mapOf(
                    Pair(
                        "app_id",
                        AppInfo.getInstatnce().aid,
                    ),
                    Pair(
                        "device_id",
                        AppLog.getDid(),
                    ),
                    Pair(
                        "user_id",
                        userId,
                    ),
                )
            val wsWrapper =
                bbsService.getUserGrowthV2(
                    map,
                )
            // A null response body ends the call early with null, so res.data is never read from a
            // missing body.
            val res: BaseBean<BeanUserGrowth> = wsWrapper.enqueueCallSuspend() ?: return null
            return res.data
        } catch (e: Throwable) {
            Logger.e(TAG, "fetchUserGrowthInfo got error $e", e)
        }
        return null
    }

    /**
     * Wraps the id in UserIdBody; success and failure are both reported through the returned
     * ApiResult rather than thrown.
     */
    suspend fun blockUser(userId: String): ApiResult<Any?> = friendApiInvoker.request { it.blockUser(UserIdBody(userId)) }

    suspend fun unblockUser(userId: String): ApiResult<Any?> = friendApiInvoker.request { it.unblockUser(UserIdBody(userId)) }

    companion object {
        private const val TAG = "PersonalPageUseCase"
    }
}
