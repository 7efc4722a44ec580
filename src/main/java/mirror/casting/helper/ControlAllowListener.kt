/*
 * Gates remote control requests on the shared TelnoToHelper.state. A control failure tracks the
 * error code, enables log upload under "mirror_cast" and logs the message.
 */
package mirror.casting.helper

import com.zaltatro.cast.common.api.IControlAllowListener
import com.bytedance.android.standard.tools.logging.Logger
import app.alog.report.ALogReporter
import mirror.casting.tracking.CastTracking
import mirror.casting.helper.TelnoToHelper.state

// 决定是否允许对端设备控制本机，只在非 READY_TO_CAST 状态下允许。
class ControlAllowListener : IControlAllowListener {
  override fun onAccept(peerId: String): Boolean {
    Logger.i("TelnoToHelper", "onAccept Control, peerId: $peerId, status: $state")
    // Both WAIT_FOR_CAST and CASTING accept, so control is also granted while a cast is already
    // running.
    return if (state != CastState.READY_TO_CAST) {
      true
    } else {
      Logger.e("TelnoToHelper", "not in wait status!")
      false
    }
  }

  override fun onError(code: Int, errMsg: String) {
    CastTracking.trackCastError(code.toString())
    ALogReporter.enableUploadAlog("mirror_cast")
    Logger.e("TelnoToHelper", "Control failed, code: $code, msg: $errMsg")
  }
}
