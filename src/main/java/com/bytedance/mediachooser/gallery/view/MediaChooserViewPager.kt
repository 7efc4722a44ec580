/*
 * ViewPager whose swiping can be turned off. When enableScroll is false it neither intercepts nor
 * handles touch events, so those events go to child views or parents.
 */
package com.bytedance.mediachooser.gallery.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.bytedance.mediachooser.baseui.SSViewPager

class MediaChooserViewPager : SSViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    var enableScroll = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false here lets child views keep getting the gesture while paging is disabled.
        if (!enableScroll) return false
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (!enableScroll) return false
        return super.onTouchEvent(ev)
    }

}
