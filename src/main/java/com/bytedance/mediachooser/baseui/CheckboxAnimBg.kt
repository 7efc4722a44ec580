/*
 * Builds an oval drawable filled with the media chooser's theme color, looked up from resources on
 * each call, for use as a checkbox background.
 */
package com.bytedance.mediachooser.baseui

import android.content.Context
import android.graphics.drawable.GradientDrawable

import com.bytedance.common.utility.UIUtils
import com.bytedance.mediachooser.MediaChooser

internal object CheckboxAnimBg {
  fun getDrawable(context: Context): GradientDrawable {
    return GradientDrawable().apply {
      shape = GradientDrawable.OVAL
      setColor(context.resources.getColor(MediaChooser.themeColor))
      cornerRadius = UIUtils.dip2Px(context, 10f)
    }
  }
}
