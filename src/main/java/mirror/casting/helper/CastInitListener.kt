/*
 * Receives the cast SDK's initialization result and records it. On failure it tracks "fail" with
 * the error code, shows an error toast and clears TelnoToHelper.isSuccess. On success it logs
 * whether the mirror controller reports the accessibility service enabled, tracks "success" and
 * sets the flag.
 */
package mirror.casting.helper

import com.zaltatro.cast.common.config.IInitListener
import com.bytedance.android.standard.tools.logging.Logger
import mirror.casting.tracking.CastTracking
import mirror.casting.helper.TelnoToHelper.byteCastSource
import mirror.casting.helper.TelnoToHelper.isSuccess
import mirror.casting.helper.TelnoToHelper.showErrorToast

internal class CastInitListener : IInitListener {
  override fun onError(code: Int, errMsg: String) {
    Logger.i("TelnoToHelper", "byteCastSource onInitCallback ----------->false")
    CastTracking.trackInitResult("fail", code.toString())
    showErrorToast(code)
    // isSuccess is set only after tracking and the toast, so code reading it sees the final
    // result.
    isSuccess = false
  }

  override fun onSuccess() {
    Logger.i("TelnoToHelper", "byteCastSource onInitCallback ----------->true")
    byteCastSource.mirrorController.isAccessibilityServiceEnabled.also { it ->
      Logger.i("TelnoToHelper", "isAccessibilityServiceEnabled: $it")
    }
    CastTracking.trackInitResult("success", "")
    isSuccess = true
  }
}
