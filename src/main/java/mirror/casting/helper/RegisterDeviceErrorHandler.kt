/*
 * Failure callback for a device registration that ended in an ApiException. It runs
 * TelnoToHelper's shared failure handling first, then logs the exception.
 */
package mirror.casting.helper

import app.network.error.ApiException
import com.bytedance.android.standard.tools.logging.Logger
import mirror.casting.helper.TelnoToHelper.handleRegisterFailure

internal object RegisterDeviceErrorHandler :Function1<ApiException,Unit>{
  override  fun invoke(error: ApiException) {
    handleRegisterFailure()
    Logger.e("TelnoToHelper", "registerDevice failure", error)
  }
}
