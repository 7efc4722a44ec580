/*
 * Posted by the fragment's setRootViewVisible to show the list; when run, it does nothing if the
 * activity is finishing, else calls AnimationUtils2.slideVerticalFull with the stored animation
 * flag.
 */
package com.android.ttcjpaysdk.thirdparty.counter.fragment

import android.widget.LinearLayout
import app.anim.AnimationUtils2

class ViewVisibilityRunnable(
    private val layout: LinearLayout,
    private val fragment: GaltaNorBdPayContinuePayMethodFragment,
    visible: Boolean,
    private val hasAnim: Boolean
) : Runnable {
    override fun run() {
        if (fragment.activity?.isFinishing == true) {
            return
        }
        AnimationUtils2.slideVerticalFull(
            layout,
            hasAnim,
            fragment.activity,
            null
        )
    }

}
