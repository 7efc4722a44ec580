/*
 * Holds the calibration screen state and forwards calibration events to the peer over the LAN
 * server. SlamMessageListener feeds it progress and result pieces. Repeated progress values are
 * dropped, and each new one is sent as action 812. The first complete result sets calibrated,
 * sends action 811 and posts a success event. Tip text and progress are exposed as LiveData for
 * the UI.
 */
package connect.calibration

import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.lanserver.net.LanServer
import com.quasavex.assistantphone.R
import com.quasavex.mrc.business.bean.SlamResult
import com.quasavex.mrc.business.lanserver.data.MrcAction
import com.quasavex.mrc.business.ui.activity.TeachingActivity
import com.quasavex.mrc.business.ui.viewmodel.MainVM
import com.quasavex.mrc.business.utils.CommonUtils
import com.quasavex.mrc.business.utils.EventPoster
import com.quasavex.mrc.business.utils.LogUtils
import app.data.json.ApiClient
import app.util.common.helper.AsyncTaskRunner
import org.json.JSONObject

/**
 * 校准块UI层
 */
class CalibrationController(val vm: MainVM) {

    /**
     * Updated with postValue from the callbacks, so observers receive tip changes on the main
     * thread.
     */
    @JvmField
    val tipsLive = MutableLiveData(
        CommonUtils.getResString(R.string.phone_connect_tips)
    )
    @JvmField
    val progressLive = MutableLiveData(0)

    /**
     * Last progress value sent. It starts at -1, so the first report, even 0, is never dropped as
     * a repeat.
     */
    var lastProgress = -1

    /**
     * Once true, later success callbacks are ignored and progress reports stop changing the tip
     * text.
     */
    var calibrated = false
    /**
     * Set by FovCallback from the preview width and the horizontal field of view.
     */
    var focalLength = 0.0

    val slamResult = SlamResult()
    val slamEngine by lazy { vm.camera!! }
    val fovListener by lazy { FovCallback(this) }
    private val slamListener by lazy { SlamMessageListener(this) }
    var snTask: AsyncTaskRunner.AsyncTaskBase<String>? = null

    /**
     * slam校准结果处理
     */
    fun onCalibrationSuccess(result: String) {
        if (calibrated) {
            return
        }
        // Reset so a later progress report is not dropped as a repeat, and the partial SLAM pieces
        // are cleared.
        lastProgress = -1
        slamResult.clear()
        calibrated = true
        tipsLive.postValue(CommonUtils.getResString(R.string.clibration_success_tips))
        LogUtils.d("PICO-VE", "calibration result: $result")

        val action = MrcAction(811, data = result)
        sendAction(action)
        // 埋点
        EventPoster.postEvent(
            "mrc_calibration_success",
            mapOf(
            "total_duration" to EventPoster.popEventTime("mrc_calibration_success"),
            "completion" to 100,
            "calibration_times" to 1
        )
        )
    }

    /**
     * slam校准进度回调
     */
    fun onProgressChanged(process: Int) {
        if (lastProgress == process) {
            return
        }

        lastProgress = process
        if (!calibrated) {
            // For example, progress 45 shows the tip template with %s replaced by 45.
            tipsLive.postValue(
                CommonUtils.getResString(R.string.phone_clibration_tips)
                    .replace("%s", lastProgress.toString())
            )
        }

        val action = MrcAction(812, progress = lastProgress.toFloat())
        sendAction(action)
    }

    fun sendAction(action: MrcAction) {
        LanServer.getInstance().sendText(ApiClient.encode(action))
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_poster -> {
                val path = view.tag as String
                val activity = vm.mainActivity
                val intent = Intent(activity, TeachingActivity::class.java)
                intent.putExtra("video_path", path)
                intent.putExtra("from_stage", "connect")
                activity.startActivity(intent)
            }
            R.id.iv_calibration_caution -> {
                vm.recordingState.value = Pair(0, true)
            }
            R.id.iv_calibration_exit -> {
                vm.showExitDialog()
                // 埋点
                EventPoster.postEvent("exit_mrc", null as JSONObject?)
            }
        }
    }
}
