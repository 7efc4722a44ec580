/*
 * Observes MrcAction messages and, by command number, updates a CalibrationController: its
 * calibrated flag, progress, SLAM result and serial-number task, plus the LiveData for tips,
 * progress visibility and record settings. Command 803 resets calibration state, 1200 sets a
 * staged progress, and 1201 parses a pose, builds the intrinsic matrix and reports success when
 * the result checks out. Command 1103 reacts to a game switch only once calibrated. LiveData is
 * updated with postValue, so values reach observers later on the main thread, and when several
 * posts come before dispatch only the last is delivered. Unlisted commands are ignored.
 */
package com.quasavex.mrc.business.ui.viewmodel

import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.quasavex.assistantphone.R
import com.quasavex.mrc.business.bean.CalibrateData
import com.quasavex.mrc.business.bean.SlamMessage
import com.quasavex.mrc.business.lanserver.data.MrcAction
import com.quasavex.mrc.business.ui.activity.TeachingActivity
import com.quasavex.mrc.business.utils.CommonUtils
import com.quasavex.mrc.business.utils.EventPoster
import com.quasavex.mrc.business.utils.LogUtils
import app.anim.CashierUtils
import app.video.editor.AppEnv
import app.lanserver.net.LanServer
import connect.calibration.CalibrationController
import connect.calibration.SerialNumberTask
import app.data.json.ApiClient
import app.util.common.helper.AsyncTaskRunner
import app.util.screen.ScreenUtils.dpToPx
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class CalibrationPageDataListenMessageClosure(val controller: CalibrationController) :
    Observer<MrcAction> {
    override fun onChanged(action: MrcAction) {
        when (action.command) {
            803 -> {
                // Resetting to -1 with an empty result and calibrated false leaves no earlier pose
                // to be reused, and the tip's %s placeholder is filled with 0.
                controller.lastProgress = -1
                controller.slamResult.clear()
                controller.calibrated = false
                controller.vm.camera?.sendEffectMessage(2400, 0, 0, "")
                controller.tipsLive.postValue(
                    CommonUtils.getResString(R.string.phone_clibration_tips).replace("%s", "0")
                )
            }

            810 -> {
                controller.tipsLive.postValue(
                    CommonUtils.getResString(R.string.phone_clibration_tips).replace("%s", "0")
                )
                // The teaching screens are closed only when one of them is currently on top.
                if (CashierUtils.getTopActivity() is TeachingActivity) {
                    CashierUtils.finishActivitiesOf(TeachingActivity::class.java)
                }
                controller.vm.recordingState.postValue(Pair(0, false))
                controller.progressLive.postValue(View.GONE)
                // The connect event's stay_time comes from popEventTime before the
                // calibration-success timing is pushed.
                EventPoster.postEvent(
                    "stay_mrc_connect",
                    mapOf(
                        "result" to "success",
                        "device_name" to controller.vm.deviceName,
                        "device_sn" to controller.vm.deviceSn,
                        "connect_method" to "auto",
                        "stay_time" to EventPoster.popEventTime("stay_mrc_connect")
                    )
                )
                EventPoster.pushEventTime("mrc_calibration_success")
                EventPoster.postEvent("enter_mrc_calibration", null as JSONObject?)
            }

            801 -> {
                // With null data or no camera the chain stops and nothing is sent.
                action.data
                    ?.let { CalibrateData.parse(it).toVESlamArPlatformInfo() }
                    ?.let { controller.vm.camera?.setSlamInfo(info = it) }
            }

            804 -> {
                action.data?.let {
                    // optBoolean yields false for any missing key. isVrAuto is set at once on this
                    // thread, while the two LiveData flags arrive later through postValue.
                    JSONObject(it).let { json ->
                        controller.vm.recordPageData.apply {
                            // 更新自动录制标志位
                            isVrAuto = json.optBoolean("auto_record")

                            // 更新绿幕录制标志位
                            greenScreenEnabled.postValue(json.optBoolean("green_screen"))

                            // 更新录制收音标志位
                            microphoneEnabled.postValue(json.optBoolean("microphone"))
                        }
                    }
                }

                // The reply with command 1120 goes out even when data is null or the JSON has none
                // of the keys.
                LanServer.getInstance()
                    .sendText(ApiClient.toJson(MrcAction(1120)))
            }

            1200 -> {
                // Maps the stage string to a progress value, for example "3" gives 60, and any
                // other value or null data gives 0.
                val newIndex = when (action.data) {
                    "1" -> 0
                    "2" -> 30
                    "3" -> 60
                    "4" -> 90
                    else -> 0
                }
                // Clearing calibrated before the progress update keeps 1103 from reacting until
                // calibrated is set again.
                controller.calibrated = false
                controller.onProgressChanged(newIndex)
                controller.slamEngine.requestFov(controller.fovListener)
            }

            // Only after calibration, and only for a named package outside com.prilevik. and
            // com.quasavex. (case-insensitive), does a game switch show the tip and restart the
            // serial number task.
            1103 -> {
                if (controller.calibrated && action.name != null
                    && !action.name!!.startsWith("com.prilevik.", ignoreCase = true)
                    && !action.name!!.startsWith("com.quasavex.", ignoreCase = true)
                ) {
                    // When processing is idle the tip goes to the page through tipsLive. Otherwise
                    // it shows as a long toast with white 14sp text on the shape background,
                    // padded 14dp by 8dp and offset 42dp and 16dp.
                    if (controller.vm.processState.value == MainVM.PROCESS_IDLE) {
                        controller.tipsLive.postValue(
                            CommonUtils.getResString(R.string.loading_games_tips)
                        )
                    } else {
                        val context = controller.vm.mainActivity
                        val text = CommonUtils.getResString(R.string.loading_games_tips)
                        val toast = Toast(context.applicationContext)
                        val view = AppCompatTextView(context)
                        view.text = text
                        view.setTextColor(-1)
                        view.setTextSize(2, 14.0f)
                        view.setBackgroundResource(R.drawable.shape_rect_white_blur_radius_20)
                        view.setPadding(
                            dpToPx(14.0f).toInt(),
                            dpToPx(8.0f).toInt(),
                            dpToPx(14.0f).toInt(),
                            dpToPx(8.0f).toInt()
                        )
                        toast.view = view
                        toast.duration = Toast.LENGTH_LONG
                        // bottom | start
                        toast.setGravity(8388691, dpToPx(42.0f).toInt(), dpToPx(16.0f).toInt())
                        toast.show()
                    }
                    EventPoster.postEvent("switch_mrc_recording_game", null as JSONObject?)
                    // The earlier task is cancelled and the reference replaced before scheduling,
                    // so the controller keeps only the task due 9 seconds after this switch.
                    controller.snTask?.cancel()
                    controller.snTask = SerialNumberTask(controller)
                    AsyncTaskRunner.executeDelayed(controller.snTask, 9L, TimeUnit.SECONDS)
                }
            }

            1201 -> {
                LogUtils.d("PICO-VE", "calibration ----- result: ${action.data}")
                val parts = action.data?.split(',')

                if (!parts.isNullOrEmpty() && parts.size == 7) {
                    parts[0].toDouble().let { x -> parts[1].toDouble().let { y -> parts[2].toDouble().let { z -> controller.slamResult.t = doubleArrayOf(x, y, z) } } }
                    parts[3].toDouble().let { a -> parts[4].toDouble().let { b -> parts[5].toDouble().let { c -> parts[6].toDouble().let { d -> controller.slamResult.q = doubleArrayOf(a, b, c, d) } } } }
                    // The matrix depends only on the preview size and the controller's focal
                    // length, not on the parsed pose.
                    controller.slamResult.matrix =
                        SlamMessage.computeIntrinsic(
                            AppEnv.getPreviewSize().width,
                            AppEnv.getPreviewSize().height,
                            controller.focalLength
                        )
                    val res = controller.slamResult.matrix.joinToString(", ")
                    LogUtils.d("PICO-VE", "calibration ----- matrix result: $res")
                    // If check fails, progress and success are left untouched and the parsed
                    // values stay in slamResult.
                    if (controller.slamResult.check()) {
                        controller.onProgressChanged(100)
                        controller.onCalibrationSuccess(controller.slamResult.xml())
                    }
                }

            }
        }
    }

}
