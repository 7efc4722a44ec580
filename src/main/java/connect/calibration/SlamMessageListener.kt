/*
 * Routes SLAM engine messages into the calibration controller and ignores all of them when
 * CommonUtils.isSparrow() is true. Messages from source 1 fill t, type 1 fills q and type 3 fills
 * matrix on the shared SlamResult. After each piece, a passing check sends its XML to
 * onCalibrationSuccess. Type 2 reports progress, and other types are ignored.
 */
package connect.calibration

import app.video.editor.SlamListener
import com.quasavex.mrc.business.bean.SlamMessage
import com.quasavex.mrc.business.utils.CommonUtils

class SlamMessageListener(private val calibration: CalibrationController) : SlamListener {

    override fun onSlamMessage(from: Int, type: Int, msg: SlamMessage) {
        if (CommonUtils.isSparrow()) {
            return
        }
        if (from == 1) {
            calibration.slamResult.t = msg.t()
            if (calibration.slamResult.check()) {
                calibration.onCalibrationSuccess(calibration.slamResult.xml())
            }
        } else {
            when (type) {
                2 ->
                    calibration.onProgressChanged(msg.progress())
                3 -> {
                    with(calibration.slamResult) {
                        // The matrix is built from the result's own width and height.
                        matrix = msg.matrix(width, height)
                        if (check()) {
                            calibration.onCalibrationSuccess(xml())
                        }
                    }
                }
                1 -> {
                    calibration.slamResult.q = msg.q()
                    if (calibration.slamResult.check()) {
                        calibration.onCalibrationSuccess(calibration.slamResult.xml())
                    }
                }
            }
        }
    }

}
