@file:JvmName("GlobalUIManagerKt")

package com.bytedance.quasavex.design

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

/**
 * 启动动画
 * 如果 UI View 是 ViewGroup 则在第一个 Child 上启动, 否则不启动
 */
fun startAnimForChild(ui: View, anim: Animation?) {
    // A null animation or a view without children is silently skipped.
    if (anim != null) {
        if (ui is ViewGroup) {
            ui.getChildAt(0)?.startAnimation(anim)
        }
    }
}
