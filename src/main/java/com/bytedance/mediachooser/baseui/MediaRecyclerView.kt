/*
 * A RecyclerView whose forceDisableNestedScroll flag switches nested scrolling off when set and
 * back on when cleared.
 */
package com.bytedance.mediachooser.baseui

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class MediaRecyclerView: RecyclerView {

  constructor(context: Context): super(context)
  constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyle:Int): super(context, attrs, defStyle)

  var forceDisableNestedScroll: Boolean = false
    set(value) {
      field = value
      // Clearing the flag turns nested scrolling on, even if it was off before the flag was set.
      isNestedScrollingEnabled = !value
    }

}
