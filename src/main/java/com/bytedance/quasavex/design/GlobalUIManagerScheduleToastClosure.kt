/*
 * Captures a toast and an animation so the animation starts only when invoked. A null animation
 * does nothing.
 */
package com.bytedance.quasavex.design

import android.view.animation.Animation
import com.bytedance.quasavex.design.view.Toast

/**
 * startAnimForChild 方法包装成 Lambda
 */
class GlobalUIManagerScheduleToastClosure(
        private val toast: Toast,
        private val animation: Animation?) : (() -> Unit) {

    override fun invoke() {
        startAnimForChild(toast, animation)
    }
}
