/*
 * A preview pager that treats any view UIUtils reports as not visible as unable to scroll, so
 * hidden children never take a horizontal drag from the pager.
 */
package com.bytedance.mediachooser.baseui

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.bytedance.common.utility.UIUtils

internal class ThumbPreviewViewPager: PictureViewTouchViewPager {

  constructor(context: Context): super(context)
  constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

  override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
    if (!UIUtils.isViewVisible(v)) {
      return false
    }
    return super.canScroll(v, checkV, dx, x, y)

  }
}
