/*
 * Holds the record panel's state and reacts to its clicks and switches: recording flags, the
 * current video path, and LiveData for green screen, microphone and lag adjustment. The recorder,
 * timer and recording callback are created lazily on first use. reportSettingsChange must be
 * called with true on entering settings and then false on leaving, since the second call compares
 * against the snapshot and pops the time the first pushed. sendAction sends encoded actions over
 * the shared LAN server.
 */
package connect.calibration

import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.json.ApiClient
import app.lanserver.net.LanServer
import app.video.editor.PlaybackListener as RecordingListener
import app.video.editor.StreamRecorderApi
import com.quasavex.assistantphone.R
import com.quasavex.mrc.business.lanserver.data.MrcAction
import com.quasavex.mrc.business.ui.viewmodel.MainVM
import com.quasavex.mrc.business.utils.EventPoster
import com.quasavex.mrc.business.utils.RecordTimer
import org.json.JSONObject

class RecordPanelController(val vm: MainVM) {

    // 控制录像状态
    var isRecording = false
    /**
     * When true at stop, the callback deletes the file instead of opening the preview.
     */
    var isDiscarding = false
    var isPaused = false
    var isVrAuto = false
    @JvmField
    var currentVideoPath: String? = null

    // 进入设置界面时的设置快照
    private var greenScreenOnAtStart = false
    private var microphoneOnAtStart = false
    private var lagAdjustAtStart = 0

    /** 录像机，首次使用时从 vm 获取。 */
    val recorder : StreamRecorderApi by lazy { vm.camera!! }

    /** 加载状态。 */
    val isLoading = MutableLiveData<Boolean>()
    /** 录像计时器 */
    val timer : RecordTimer by lazy { RecordTimer(vm.viewModelScope) }
    /** 录像回调，用于处理计时器暂停和开始。 */
    val recordingCallback : RecordingListener by lazy { RecordPanelCallback(this@RecordPanelController) }

    /** UI层面的录像操作触发按钮是否被点击。 */
    @JvmField
    val recordClicked = MutableLiveData<Boolean>()
    /** 绿幕模式是否开启。 */
    val greenScreenEnabled = MutableLiveData<Boolean>()
    /** 麦克风模式是否开启。 */
    val microphoneEnabled = MutableLiveData<Boolean>()
    /** 延迟调整值。 */
    val lagAdjust = MutableLiveData<Int>()              // [0, 10]

    /**
     * Null counts as off, so unset switches report 0.
     */
    fun getGreenScreenFlag() : Int = if (greenScreenEnabled.value == true) 1 else 0
    fun getMicrophoneFlag() : Int = if (microphoneEnabled.value == true) 1 else 0
    fun getLagAdjustValue() : Int = lagAdjust.value ?: 0

    /** 绿幕、麦克风开关变化。 */
    fun onSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        // Other button IDs are ignored.
        when (button.id) {
            R.id.switch_green_mode -> {
                greenScreenEnabled.value = isChecked
            }
            R.id.switch_microphone -> {
                microphoneEnabled.value = isChecked
            }
        }
    }

    /** 进入设置界面时记录当前设置，退出时上报设置的变化。 */
    fun reportSettingsChange(isStart: Boolean) {
        if (isStart) {
            // 进入设置界面
            EventPoster.pushEventTime("stay_set")
            microphoneOnAtStart = microphoneEnabled.value ?: false
            greenScreenOnAtStart = greenScreenEnabled.value ?: false
            lagAdjustAtStart = lagAdjust.value ?: 0
        } else {
            // 退出设置界面
            val microphoneOn = microphoneEnabled.value ?: false
            val greenScreenOn = greenScreenEnabled.value ?: false
            val lagAdjustValue = lagAdjust.value ?: 0
            val stayTime = EventPoster.popEventTime("stay_set")
            // Example: 3 at entry and 5 at exit gives "up" with lag_adjust_count 2; equal values
            // give an empty type and is_lag_adjust_changed 0.
            val lagAdjustType = when {
                lagAdjustValue - lagAdjustAtStart > 0 -> "up"
                lagAdjustValue - lagAdjustAtStart < 0 -> "down"
                else -> ""
            }
            // The on/off change types report the current state even when that switch did not
            // change.
            EventPoster.postEvent(
                "stay_set",
                mapOf(
                    Pair("is_changed", if (microphoneOnAtStart == microphoneOn && greenScreenOnAtStart == greenScreenOn && lagAdjustAtStart == lagAdjustValue) 0 else 1),
                    Pair("is_microphone_changed", if (microphoneOnAtStart == microphoneOn) 0 else 1),
                    Pair("is_greenscreen_changed", if (greenScreenOnAtStart == greenScreenOn) 0 else 1),
                    Pair("is_lag_adjust_changed", if (lagAdjustAtStart != lagAdjustValue) 1 else 0),
                    Pair("microphone_change_type", if (microphoneOn) "on" else "off"),
                    Pair("greenscreen_change_type", if (greenScreenOn) "on" else "off"),
                    Pair("lag_adjust_change_type", lagAdjustType),
                    Pair("lag_adjust_count", Math.abs(lagAdjustValue - lagAdjustAtStart)),
                    Pair("stay_time", stayTime)
                )
            )
        }
    }

    /** 通过局域网服务发送操作指令 */
    fun sendAction(action: MrcAction) {
        // Creates the shared server on first use.
        if (LanServer.instance == null) LanServer.instance = LanServer()
        LanServer.instance!!.sendText(ApiClient.encode(action))
    }

    val startType : String get() = if (isVrAuto) "vr_auto" else "phone_click"

    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_record_exit -> {
                // 退出 MRC
                vm.showExitDialog()
                EventPoster.postEvent("exit_mrc", null as JSONObject?)
            }
            // 拍摄按钮
            R.id.btn_record -> {
                recordClicked.value = true
            }
            // 录像设置
            R.id.iv_record_settings -> {
                vm.mainActivity
                // Signals the settings request to the view model as the pair (1, true).
                vm.recordingState.value = 1 to true
            }
            // 调整延迟
            R.id.iv_subtract -> {
                // Decrements only a set value above 0, so an unset value stays unset.
                lagAdjust.value?.let {
                    if (it > 0) lagAdjust.value = it-1
                }
            }
            R.id.iv_add -> {
                (lagAdjust.value ?: 0).let {
                    if (it < 10) lagAdjust.value = it+1
                }
            }
        }
    }
}
