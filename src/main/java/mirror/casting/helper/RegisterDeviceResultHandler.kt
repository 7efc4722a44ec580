/*
 * Applies the boolean result of a device registration to the shared TelnoToHelper state.
 */
package mirror.casting.helper

import com.bytedance.android.standard.tools.logging.Logger
import mirror.casting.helper.TelnoToHelper.handleRegisterFailure
import mirror.casting.helper.TelnoToHelper.registerFailures
import mirror.casting.helper.TelnoToHelper.state

internal object RegisterDeviceResultHandler :Function2<Boolean, String, Unit> {
  override fun invoke(success: Boolean, error: String) {
    // A success moves to WAIT_FOR_CAST and resets the failure counter, but not while CASTING, so a
    // running cast keeps its state. A failure in any state logs and calls handleRegisterFailure.
    if (success && state != CastState.CASTING) {
      state = CastState.WAIT_FOR_CAST
      registerFailures = 0
    }

    if (!success) {
      Logger.e("TelnoToHelper", "registerDevice failure：$error")
      handleRegisterFailure()
    }
  }
}
