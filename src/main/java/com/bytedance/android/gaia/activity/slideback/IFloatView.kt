/*
 * RelativeLayout base whose open methods all have empty bodies, so a subclass overrides only the
 * hooks it uses and the others do nothing.
 */
package com.bytedance.android.gaia.activity.slideback

import android.animation.Animator
import android.content.Context
import android.widget.RelativeLayout

open class IFloatView @JvmOverloads constructor(context: Context) :
    RelativeLayout(context) {

    open fun updateLaterReadStatus(status: LaterReadStatus) {
    }

    open fun updateLaterReadCount(size: Int) {
    }

    /**
     * backProgressObservers is a mutable list, so an override can add its own Animator objects to
     * it.
     */
    open fun playAnimation(
        displayWidth: Int,
        displayHeight: Int,
        velocity: Int,
        slideFrameLayout: FloatViewGroup,
        backProgressObservers: MutableList<Animator>
    ) {
    }

    open fun vibrate() {
    }

    enum class LaterReadStatus {
        NONE, NOT_TOUCH, TOUCH, FULL
    }

}
