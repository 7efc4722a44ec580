/*
 * Handles a failed settings update: it reports the failure to an optional caller callback, passes
 * the Throwable to SettingService.onUpdateError, then logs it.
 */
package com.bytedance.pia.core.setting

import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.utils.IConsumer
import com.bytedance.pia.core.utils.Logger

class SettingServiceUpdateAsyncOnErrorClosure<T>(private val error: IConsumer<PiaMethod.Error>?) : IConsumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // A null callback is skipped. The error carries code -10001 and the Throwable's message,
        // which may be null.
        error?.accept(PiaMethod.Error(-10001, throwable.message))
        SettingService.onUpdateError(throwable)
        Logger.i("[PIASettings] Update Async settings failed. Error: $throwable")
    }
}
