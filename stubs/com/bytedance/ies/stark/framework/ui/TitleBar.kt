// Stand-in for the dev tool's panel title bar: a title and a back action.
package com.bytedance.ies.stark.framework.ui

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

class TitleBar(context: Context) : LinearLayout(context) {
    private val titleView = TextView(context).also { addView(it) }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }
}
