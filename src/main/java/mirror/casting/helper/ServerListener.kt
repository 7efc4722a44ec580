/*
 * Handles the cast SDK's channel server callbacks. Only disconnects change anything: an error
 * disconnect tears the session down, and a peer kick-off returns to waiting and registers again at
 * once. Connect, start and stop are only logged, and errors also enable log upload.
 */
package mirror.casting.helper

import com.zaltatro.cast.common.sink.ServerInfo
import com.zaltatro.cast.common.source.IServerListener
import com.zaltatro.cast.common.source.ServiceInfo
import com.bytedance.android.standard.tools.logging.Logger
import app.alog.report.ALogReporter
import mirror.casting.tracking.CastTracking
import mirror.casting.helper.TelnoToHelper.disconnect
import mirror.casting.helper.TelnoToHelper.lastRegisterTime
import mirror.casting.helper.TelnoToHelper.registerRunnable
import mirror.casting.helper.TelnoToHelper.state
import mirror.casting.helper.TelnoToHelper.stopRecorder2

class ServerListener : IServerListener {

  //通道建立连接时的回调。
  override fun onConnect(id: Int, serviceInfo: ServiceInfo, extra: Int) {
    Logger.i("TelnoToHelper", "onConnect: id:$id, serviceInfo:$serviceInfo, extra:$extra")
  }

  //通道断开时的回调。
  override fun onDisconnect(id: Int, serviceInfo: ServiceInfo, what: Int, extra: Int) {
    Logger.i(
      "TelnoToHelper",
      "onDisconnect: id:$id, serviceInfo:$serviceInfo, what:$what, extra:$extra"
    )
    // For what 211005, disconnect() and stopRecorder2() run and then log upload is enabled; the
    // cast state is left unchanged here. Any other what value is only logged.
    if (what == 211005) {
      Logger.i("TelnoToHelper", "disconnectByError")
      disconnect()
      stopRecorder2()
      ALogReporter.enableUploadAlog("mirror_cast")
    } else if (what == 211032) {// 对端踢下线
      Logger.i("TelnoToHelper", "disconnectByPICO")
      CastTracking.trackCastEnd("manual_end_pico", "")
      // The state returns to WAIT_FOR_CAST and lastRegisterTime is zeroed before registerRunnable
      // runs. The immediate registration therefore starts from a cleared timestamp, and on success
      // RegisterDeviceResultHandler keeps WAIT_FOR_CAST, since the state is no longer CASTING.
      state = CastState.WAIT_FOR_CAST
      lastRegisterTime = 0L
      registerRunnable.run()// 断开后马上执行注册流程
    }
  }

  //通道发生错误时的回调。
  override fun onError(id: Int, what: Int, extra: Int) {
    // Channel errors change no cast state; they only enable log upload and log the codes.
    ALogReporter.enableUploadAlog("mirror_cast")
    Logger.i("TelnoToHelper", "onError id:$id, what:$what, extra:$extra")

  }

  //SDK启动后的回调。
  override fun onStart(id: Int, serverInfo: ServerInfo) {
    Logger.i("TelnoToHelper", "onStart")
  }

  //SDK停止后的回调。
  override fun onStop(id: Int) {
    Logger.i("TelnoToHelper", "onStop")
  }
}
