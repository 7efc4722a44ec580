/*
 * A horizontal tab label that inflates a name text view and a drop icon into itself. The name
 * turns bold while the tab is selected. The icon is shown only when it has been enabled and the
 * tab is selected.
 */
package com.bytedance.mediachooser.tab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quasavex.assistantphone.R

class TabButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var tabName: TextView? = null
    private var dropIcon: ImageView? = null

    /**
     * Read only in setSelected, so a change takes effect on the next selection change, not right
     * away.
     */
    private var dropIconEnable: Boolean = false

    init {
        val root: View = LayoutInflater.from(context).inflate(R.layout.tab_button_with_drop, this, true)
        tabName = root.findViewById(R.id.tab_name)
        dropIcon = root.findViewById(R.id.drop_icon)
    }

    fun setDropIconEnable(enable: Boolean) {
        this.dropIconEnable = enable
    }

    /**
     * Switches the icon between image levels 1 (true) and 0 (false); its visibility is left to
     * setSelected.
     */
    fun setDropIconState(state: Boolean) {
        if (state) {
            dropIcon?.setImageLevel(1)
        } else {
            dropIcon?.setImageLevel(0)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        tabName?.paint?.isFakeBoldText = selected
        dropIcon?.visibility = if (dropIconEnable && selected) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    fun setText(text: String) {
        var tabNameStr = text
        // Names longer than 14 characters are cut to their first 14 plus "...", so a 20-character
        // name shows as 17 characters.
        if (tabNameStr.length > 14) {
            tabNameStr = tabNameStr.subSequence(0, 14).toString() + "..."
        }
        tabName?.text = tabNameStr
    }
}
