/*
 * Fluent contract for a floating StarkFloatingView, where every method except getView returns
 * IFloatingView so setup calls can chain. Calls set the content by layout id or view, plus a
 * listener, layout params and an icon. Then the view is added, removed, or attached to and
 * detached from an Activity or a FrameLayout.
 */
package com.bytedance.ies.stark.framework

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.ies.stark.framework.ui.StarkFloatingView

interface IFloatingView {

    fun customView(layoutId: Int): IFloatingView

    fun customView(view: StarkFloatingView): IFloatingView

    fun listener(magnetViewListener: StarkMagnetViewListener): IFloatingView

    fun layoutParams(params: ViewGroup.LayoutParams): IFloatingView

    fun icon(resId: Int): IFloatingView

    fun add(): IFloatingView

    fun remove(): IFloatingView

    fun attach(activity: Activity): IFloatingView

    fun detach(activity: Activity): IFloatingView

    fun attach(frameLayout: FrameLayout): IFloatingView

    fun detach(frameLayout: FrameLayout): IFloatingView

    fun getView(): StarkFloatingView
}
