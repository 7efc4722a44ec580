/*
 * Fetches the device serial off the main thread, although the result goes unused. If processing is
 * idle, it calls setRecording(false), marks processing active, shows record page loading and posts
 * page events. In any other state it sends action 1004 to the peer.
 */
package connect.calibration

import com.quasavex.mrc.business.lanserver.data.MrcAction
import com.quasavex.mrc.business.ui.viewmodel.MainVM
import com.quasavex.mrc.business.utils.EventPoster
import app.util.common.helper.AsyncTaskRunner
import org.json.JSONObject

class SerialNumberTask(private val calibration: CalibrationController) :
    AsyncTaskRunner.AsyncTaskBase<String>() {

    override fun doInBackground(): String {
        return calibration.vm.deviceSn
    }

    override fun onSuccess(result: String) {
        if (calibration.vm.processState.value == MainVM.PROCESS_IDLE) {
            calibration.vm.setRecording(false)
            calibration.vm.processState.value = MainVM.PROCESS_ACTIVE
            calibration.vm.recordPageData.isLoading.value = true

            // 埋点
            EventPoster.pushEventTime("stay_record_page")
            EventPoster.postEvent("enter_record_page", null as JSONObject?)
        } else {
            val action = MrcAction(1004)
            calibration.sendAction(action)
        }
    }

    override fun onFail(error: Throwable) {}

    override fun onCancel() {}
}
