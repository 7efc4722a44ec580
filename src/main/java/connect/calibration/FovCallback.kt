/*
 * Converts the camera field-of-view angles, given in degrees with vertical first, into focal
 * lengths in pixels using the preview size. Only the horizontal value is stored on the calibration
 * controller.
 */
package connect.calibration

import app.video.editor.AppEnv
import app.video.editor.FovCallback as FovListener
import com.quasavex.mrc.business.utils.LogUtils
import kotlin.math.tan

class FovCallback(private val calibration: CalibrationController) : FovListener {

    override fun getFOV(angle: FloatArray?) {
        if (angle!!.size < 2) {
            return
        }
        LogUtils.d("PICO-VE", "camera内参 angle ${angle.joinToString(", ")}}")

        val radianV = Math.toRadians(angle[0].toDouble())
        val radianH = Math.toRadians(angle[1].toDouble())
        LogUtils.d("PICO-VE", "camera内参 angle v: " + radianV + ", h: " + radianH)

        val tgV = tan(radianV / 2)
        val tgH = tan(radianH / 2)

        val pointX = AppEnv.getPreviewSize().width / 2.0f
        val pointY = AppEnv.getPreviewSize().height / 2.0f
        val focalY = pointY / tgV
        // Pinhole relation: focal length = half the size / tan(half the angle). For example, a
        // width of 1920 and 90° give 960 / tan(45°) = 960.
        val focalX = pointX / tgH

        calibration.focalLength = focalX
        LogUtils.d("PICO-VE", "camera内参 focal v: $focalY, h: $focalX")
    }

}
