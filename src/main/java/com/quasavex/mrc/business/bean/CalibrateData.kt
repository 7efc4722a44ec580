/*
 * Holds one frame of position and rotation values parsed from a space-separated text line, and
 * turns the right-hand values into a VESlamArPlatformInfo. parse reads values at fixed token
 * positions. toVESlamArPlatformInfo converts the right-hand quaternion into a row-major 3x3
 * rotation matrix, passes the right-hand position as translation, scales time by 0.001, and picks
 * the point and depth tables by device type.
 */
package com.quasavex.mrc.business.bean

import com.quasavex.mrc.business.utils.CommonUtils
import com.ss.android.vesdk.slam.VESlamArPlatformInfo
import kotlin.text.split

class CalibrateData(
    val frame: Int,
    val time: Double,
    val head_pos: FloatArray,
    val head_rot: FloatArray,
    val left_hand_pos: FloatArray,
    val left_hand_rot: FloatArray,
    val right_hand_pos: FloatArray,
    val right_hand_rot: FloatArray,
    val raw_pos: FloatArray,
    val raw_rot: FloatArray,
    val lht: Int,
    val lhv: Int,
    val rht: Int,
    val rhv: Int
) {

    companion object {

        /**
         * Each device has a points table and a depths table; toVESlamArPlatformInfo picks one pair
         * through CommonUtils.isPhoenix().
         */
        private val Points_Neo3 = floatArrayOf(
            -0.01386f, 0.01428f, -0.02028f, 0.01439f, 0.01585f, 0.01438f, 0.00969f, 0.014f
        )

        private val Depths_Neo3 = floatArrayOf(-0.05794f, -0.03808f, -0.05369f, -0.038f)

        private val Points_Phx = floatArrayOf(
            0.03267f, 0.01866f, 0.01437f, 0.01864f, 0.00557f, 0.00772f, 0.00247f, -0.04951f
        )

        private val Depths_Phx = floatArrayOf(0.03042f, 0.04555f, 0.04045f, -0.06888f)


        /**
         * Commas are removed first, then values are taken by fixed index, skipping the tokens
         * between them (0, 2, 4, 8, 13, ...). A rotation is the four tokens after its label, e.g.
         * 9 to 12. A line with fewer than 48 tokens throws IndexOutOfBoundsException, and a
         * non-numeric token throws NumberFormatException. Repeated spaces give empty tokens that
         * shift every later index.
         */
        fun parse(data: String): CalibrateData {
            val split = data.replace(",", "").split(" ")
            return CalibrateData(
                split[1].toInt(),
                split[3].toDouble(),
                floatArrayOf(split[5].toFloat(), split[6].toFloat(), split[7].toFloat()),
                floatArrayOf(
                    split[9].toFloat(),
                    split[10].toFloat(),
                    split[11].toFloat(),
                    split[12].toFloat()
                ),
                floatArrayOf(split[14].toFloat(), split[15].toFloat(), split[16].toFloat()),
                floatArrayOf(
                    split[18].toFloat(),
                    split[19].toFloat(),
                    split[20].toFloat(),
                    split[21].toFloat()
                ),
                floatArrayOf(split[23].toFloat(), split[24].toFloat(), split[25].toFloat()),
                floatArrayOf(
                    split[27].toFloat(),
                    split[28].toFloat(),
                    split[29].toFloat(),
                    split[30].toFloat()
                ),
                floatArrayOf(split[32].toFloat(), split[33].toFloat(), split[34].toFloat()),
                floatArrayOf(
                    split[36].toFloat(),
                    split[37].toFloat(),
                    split[38].toFloat(),
                    split[39].toFloat()
                ),
                split[41].toInt(),
                split[43].toInt(),
                split[45].toInt(),
                split[47].toInt()
            )
        }
    }

    fun toVESlamArPlatformInfo(): VESlamArPlatformInfo {
        val info = VESlamArPlatformInfo()

        // Quaternion order is x, y, z, w; the matrix formula below is a true rotation only for a
        // unit-length quaternion.
        val x = right_hand_rot[0]
        val y = right_hand_rot[1]
        val z = right_hand_rot[2]
        val w = right_hand_rot[3]

        // Row-major matrix; e.g. the identity quaternion (0, 0, 0, 1) gives 1,0,0, 0,1,0, 0,0,1.
        val rotation = floatArrayOf(
            1 - 2 * y * y - 2 * z * z,
            2 * x * y - 2 * z * w,
            2 * x * z + 2 * y * w,
            2 * x * y + 2 * z * w,
            1 - 2 * x * x - 2 * z * z,
            2 * y * z - 2 * x * w,
            2 * x * z - 2 * y * w,
            2 * y * z + 2 * x * w,
            1 - 2 * x * x - 2 * y * y
        )
        info.setRotateMat(rotation)
        info.setRotateMatNum(9)

        info.setTranslationMat(right_hand_pos)
        info.setTranslationMatNum(3)

        // Scaled by 0.001, so a time of 1500 becomes 1.5.
        info.setTimestamp(time * 0.001)

        // The device check runs on each call, so both tables always come from the same device
        // pair.
        info.settPoints(if (CommonUtils.isPhoenix()) Points_Phx else Points_Neo3)

        info.settDepths(if (CommonUtils.isPhoenix()) Depths_Phx else Depths_Neo3)

        return info
    }
}
