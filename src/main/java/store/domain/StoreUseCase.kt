/*
 * Asks the store API whether store settings exist for the logged-in user and the selected device,
 * and returns the Boolean answer or null.
 */
package store.domain

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.apilayer.hmd.IHmdManageService
import com.bytedance.quasavex.apilayer.user.IPicoUserService
import com.quasavex.bytedance.store.api.StoreApiService
import com.quasavex.bytedance.store.api.StoreSettingsExistRequestBody
import app.network2.ApiInvoker as ApiCallWrapper
import app.network2.ApiResult

class StoreUseCase(
    apiService: StoreApiService,
    private val hmdService: IHmdManageService,
    private val userService: IPicoUserService
) {
    private val storeApi = ApiCallWrapper(apiService)

    suspend fun fetchIsStoreSettingsExist(): Boolean? {
        // A non-numeric user id becomes 0; likewise, a missing device or a non-numeric did gives a
        // did of 0.
        val uid = userService.getLoginUserId().toLongOrNull() ?: 0L
        val device = hmdService.getSelectedDevice()?.did.orEmpty()
        val did = device.toLongOrNull() ?: 0L
        val result = storeApi.request { api ->
            api.fetchStoreSettingIsExist(StoreSettingsExistRequestBody(uid, did))
        }
        Logger.d("StoreUseCase", "fetchIsStoreSettingsExist: $result")
        // Any non-success result, or success data that is not a Boolean, yields null.
        return if (result is ApiResult.Success<*>) {
            result.data as? Boolean
        } else null
    }
}
