package com.quasavex.mrc.business.bean

import com.quasavex.mrc.business.utils.LogUtils
import kotlin.math.roundToInt

/**
 * ### SLAM 位姿与相机内参
 *
 * @property w 四元数的实部
 * @property x 代表了虚数i的系数
 * @property y 代表了虚数j的系数
 * @property z 代表了虚数k的系数
 * @property circle 进度比例，progress() 返回其百分数
 * @property fx 表示x轴方向上的变换因子
 * @property fy 表示y轴方向上的变换因子
 * @property cx 表示光心偏移到图像中心原点后，中心点的偏移
 * @property cy 表示光心偏移到图像中心原点后，中心点的偏移
 */
data class SlamMessage(
    val x: Double, val y: Double, val z: Double, val w: Double,
    val circle: Double, val frontBack: Double,
    var cx: Double, var cy: Double, var fx: Double, var fy: Double,
) {

    public companion object {
        /**
         * 以图像中心为光心、focal 为焦距生成内参矩阵
         *
         * @param width 图像宽度
         * @param height 图像高度
         * @param focal 焦距
         */
        fun computeIntrinsic(width: Int, height: Int, focal: Double): DoubleArray {
            // The principal point is the exact image centre, so odd sizes give a half pixel, for
            // example 721 gives 360.5.
            val cx = width.toDouble() / 2
            val cy = height.toDouble() / 2
            LogUtils.d(
                "PICO-VE",
                """current value ${focal}、$focal、$cx、$cy"""
            )
            return doubleArrayOf(
                focal, 0.0, cx,
                0.0, focal, cy,
                0.0, 0.0, 1.0
            )
        }
    }

    /**
     * 1280x720 之外的分辨率，fx fy 以及 cx cy 都需要根据比例计算
     */
    private fun computeIntrinsic(width: Int, height: Int) {
        // Intrinsics are calibrated for 1280x720; other sizes scale by the smaller of the two
        // ratios and centre the result with a pixel offset on the longer axis.
        if (width != 1280 || height != 720) {
            var cx = 0F
            var cy = 0F
            var rateY = height / 720F
            val rateX = width / 1280F
            // Example: 1280x960 gives rateX 1 and rateY 1.333, so the else branch keeps the scale
            // at 1 and sets cy to (960-720)/2 = 120.
            if (rateY < rateX) {
                cx = (width - rateY * 1280F) / 2F
                cy = 0F
            } else {
                cy = (height - rateX * 720F) / 2F
                cx = 0F
                rateY = rateX
            }
            // This scales the fields in place, so matrix() runs it on a copy of the message.
            fx *= rateY
            fy *= rateY
            this.cx *= rateY
            this.cx += cx
            this.cy *= rateY
            this.cy += cy
        }
    }

    public fun matrix(width: Int, height: Int): DoubleArray {
        // The scaling runs on a copy, so this message's fx, fy, cx and cy stay as sent and each
        // call gives the same row-major 3x3 matrix.
        val scaled = copy().apply { computeIntrinsic(width, height) }
        return doubleArrayOf(
            scaled.fx, 0.0, scaled.cx,
            0.0, scaled.fy, scaled.cy,
            0.0, 0.0, 1.0
        )
    }

    /**
     * circle 的百分数，四舍五入取整
     */
    fun progress(): Int {
        // Example: a circle of 0.456 gives 46.
        return (circle * 100).roundToInt()
    }

    fun q(): DoubleArray {
        return doubleArrayOf(x, y, z, w)
    }

    fun t(): DoubleArray {
        return doubleArrayOf(x, y, z)
    }
}
