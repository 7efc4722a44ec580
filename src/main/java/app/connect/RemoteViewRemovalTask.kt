/*
 * Runs when the remote side of a cast room leaves. It clears the content container, reports that
 * the exit popup was shown and opens a confirm dialog with an empty negative button text.
 * Confirming reports an agree click, turns the numeric reason into a description, reports the end
 * of receiving and finishes the activity.
 */
package app.connect

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity

class RemoteViewRemovalTask(
    private val activity: RTCRoomActivity,
    private val remoteUid: String,
    private val reason: Int
) : Runnable {

    override fun run() {
        Logger.d(RTCRoomActivity.TAG, "removeRemoteView() called with: remoteUid = [$remoteUid]")
        activity.binding?.contentContainer?.removeAllViews()
        activity.screencastSession?.reportShowExitPopup(true)
        DialogHelper.showSimpleConfirmDialog(
            activity,
            title = activity.getString(R.string.connect_casting_play_close),
            negativeBtnText = "",
            positiveBtnText = activity.getString(R.string.connect_casting_quit_enquiry_ok)
        ) {
            activity.screencastSession?.reportExitPopupClick(true, "agree")
            // Codes 1, 2 and 3 get fixed descriptions. Any other code, 0 included, gets a generic
            // unknown-error text with the number appended.
            val reasonStr = when (reason) {
                1 -> {
                    "远端用户因 Token 过期或网络原因等掉线"
                }

                2 -> {
                    "远端用户调用 setUserVisibilityRTCEngine.setUserVisibility 切换至不可见状态。"
                }

                3 -> {
                    "服务端调用 OpenAPI 将远端用户踢出房间"
                }

                else -> {
                    "未知错误$reason"
                }
            }
            // Only reason 0 is reported as disconnect; every other code, e.g. 2 or 7, is reported
            // as abnormal.
            activity.screencastSession?.reportEndReceive("station", if (reason == 0) "disconnect" else "abnormal", reasonStr)
            Logger.d(RTCRoomActivity.TAG, "onUserLeave: positive dismiss")
            activity.finish()
        }
    }
}
