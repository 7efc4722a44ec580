package com.bytedance.quasavex.design.view.topbar

import android.view.View.MeasureSpec
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The bar's measuring of its side slots. */
@RunWith(RobolectricTestRunner::class)
class AppTopBarTest {
    @Test
    fun fixedWidthSideChildKeepsItsWidth() {
        val context = RuntimeEnvironment.getApplication()
        val bar = AppTopBar(context)
        val button = TextView(context)
        bar.addView(button, AppTopBar.LayoutParams(200, 40).apply { topBarComponent = AppTopBar.LayoutParams.COMPONENT_RIGHT })
        bar.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
        assertEquals(200, button.measuredWidth)
    }
}
