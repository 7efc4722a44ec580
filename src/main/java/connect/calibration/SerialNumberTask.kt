package connect.calibration

import com.quasavex.mrc.business.lanserver.data.MrcAction
import com.quasavex.mrc.business.ui.viewmodel.MainVM
import com.quasavex.mrc.business.utils.EventPoster
import d.h.a.b.m_2
import org.json.JSONObject

class SerialNumberTask(private val calibration: CalibrationController) :
    m_2.e<String>() {

    override fun doInBackground(): String {
        // Runs in the background because reading the sn may block.
        return calibration.vm.sn
    }

    override fun onSuccess(result: String) {
        // Only in the calibration stage does this move on to recording; in any other stage action
        // 1004 is sent to the peer instead.
        if (calibration.vm.stage.value == MainVM.STAGE_CALIBRATION) {
            calibration.vm.updateState(false)
            calibration.vm.stage.value = MainVM.STAGE_RECORD
            calibration.vm.recordController.enabled.value = true

            // 埋点
            EventPoster.pushEventTime("stay_record_page")
            EventPoster.postEvent("enter_record_page", null as JSONObject?)
        } else {
            val action = MrcAction(1004)
            calibration.sendAction(action)
        }
    }

    /**
     * Failure and cancel are silently ignored, so the stage stays unchanged.
     */
    override fun onFail(error: Throwable) {}

    override fun onCancel() {}
}
