/*
 * Hosts the calibration screen by inflating its layout into itself and holding the tip text, the
 * caution icon and the caution-tip frame. Callers change these through internal setters, and the
 * static companion functions forward to those setters, with setTips turning a null tip into an
 * empty string. The caution and exit icons share the caller's click listener. The caution-tip
 * frame always gets its own listener, bound to this page.
 */
package com.quasavex.mrc.business.ui.page

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quasavex.assistantphone.R
import app.common.ui.view.click.setOnClickListenerWrapped
import mrc.ui.page.listeners.CalibrationCautionClickListener

class CalibrationPage constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    lateinit var tvOptionTip: TextView
    lateinit var ivCaution: ImageView
    lateinit var flCautionTip: FrameLayout

    init {
        // Inflation has to come before the lookups below, because attaching the layout to this
        // view is what puts those ids among its children.
        LayoutInflater.from(context).inflate(R.layout.page_calibration, this, true)
        tvOptionTip = findViewById(R.id.tv_option_tip)
        ivCaution = findViewById(R.id.iv_calibration_caution)
        flCautionTip = findViewById(R.id.fl_caution_tip)
    }

    internal fun setOptionTip(value: String) {
        tvOptionTip.text = value
    }

    internal fun setClickListener(value: View.OnClickListener?) {
        ivCaution.setOnClickListenerWrapped(listener = value)
        findViewById<ImageView>(R.id.iv_calibration_exit)
            .setOnClickListenerWrapped(listener = value)
        // Unlike the two icons, the tip frame ignores value and is wired to a listener created
        // with this page.
        flCautionTip
            .setOnClickListenerWrapped(listener = CalibrationCautionClickListener(this))
    }

    internal fun setCautionVisible(value: Int) {
        ivCaution.visibility = value
    }

    fun setCautionTipVisible(value: Int) {
        // Only GONE is animated, while VISIBLE and INVISIBLE change the frame's visibility at
        // once.
        if (value == View.GONE) {
            // 消失时执行消失动画（向右移出，100ms）
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
            )
                .apply { duration = 100L }
                .let { flCautionTip.startAnimation(it) }
        }
        flCautionTip.visibility = value
    }

    companion object {
        @JvmStatic
        fun setTips(page: CalibrationPage, value: String?) = page.setOptionTip(value ?: "")

        /**
         * The int is applied as the caution icon's visibility, so it has to be a View visibility
         * constant such as View.GONE.
         */
        @JvmStatic
        fun setProgress(page: CalibrationPage, value: Int) = page.setCautionVisible(value)

        @JvmStatic
        fun setClickListener(page: CalibrationPage, value: View.OnClickListener?) = page.setClickListener(value)
    }

}
