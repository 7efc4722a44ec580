/*
 * Handles the response of an async settings update. It first marks the update finished, then
 * parses the response body with SettingService.handleStream, and finally reports the outcome to
 * whichever optional callback applies.
 */
package com.bytedance.pia.core.setting

import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.resource.IResourceResponse
import com.bytedance.pia.core.api.utils.IConsumer
import com.bytedance.pia.core.utils.Logger

class SettingServiceUpdateAsyncOnResponseClosure<T>(private val error: IConsumer<PiaMethod.Error>?,
        private val success: IConsumer<T>?) : IConsumer<IResourceResponse> {
    override fun accept(response: IResourceResponse?) {
        // These state changes run before the response is checked. So even a null response or null
        // data clears isUpdating, sets hasUpdate and stamps lastUpdatedTime.
        SettingService.isUpdating.set(false)
        SettingService.hasUpdate.set(true)
        SettingService.lastUpdatedTime = System.currentTimeMillis()
        // With no response or no data, nothing more happens and neither callback is called.
        response?.data?.let { data ->
            val result = runCatching {
                SettingService.handleStream(data)
            }
            result.exceptionOrNull()?.let { throwable ->
                error?.accept(PiaMethod.Error(-10002, throwable.message))
                Logger.e("[PIASettings] Exception happened when handling settings stream. Error: $throwable")
            }
            result.onSuccess {
                // Success carries no value, so null is passed for T. The parsed results stay on
                // SettingService.
                success?.accept(null)
                Logger.i("[PIASettings] Update Async settings success. Base: ${SettingService.baseSettings}, Feature: ${SettingService.featSettings}, V1: ${SettingService.settingsV1}")
            }
        }
    }
}
