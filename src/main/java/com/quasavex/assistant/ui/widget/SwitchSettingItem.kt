/*
 * Builds a settings row with an optional icon, a title and a switch, all set up once in the
 * constructor from the item_icon and item_text attributes. The getters hand out the child views,
 * so callers set listeners, checked state and text on those views directly.
 */
package com.quasavex.assistant.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Switch
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.quasavex.assistantphone.R

class SwitchSettingItem(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    lateinit var mSwitch: Switch
    lateinit var mIconImage: SimpleDraweeView
    lateinit var mIconImageRoot: CardView
    lateinit var mTitleTextView: TextView
    var title: String? = ""
    var iconResId: Int = -1

    init {

        // Read indices follow this array's order: 0 is item_icon and 1 is item_text.
        val array =
            context.obtainStyledAttributes(
                attrs, intArrayOf(R.attr.item_icon, R.attr.item_text)
            )
        title = array.getString(1)
        // -1 means no icon and decides which visibility branch runs below.
        iconResId = array.getResourceId(0, -1)
        array.recycle()

        val view = LayoutInflater.from(context).inflate(R.layout.switch_setting_item, this)

        mTitleTextView = view.findViewById(R.id.switch_setting_item_text)
        mTitleTextView.text = title

        mIconImageRoot = view.findViewById(R.id.switch_setting_item_icon_root)
        mIconImage = view.findViewById(R.id.switch_setting_item_icon)
        // Both the card and the image are hidden, so the row shows no empty icon frame.
        if (iconResId == -1) {
            mIconImageRoot.visibility = GONE
            mIconImage.visibility = GONE
        } else {
            mIconImageRoot.visibility = VISIBLE
            mIconImage.visibility = VISIBLE
            // Loads the drawable resource through Fresco's SimpleDraweeView.
            mIconImage.setActualImageResource(iconResId)
        }

        mSwitch = view.findViewById(R.id.switch_setting_item_switch)
    }

    val icon: SimpleDraweeView
        get() = mIconImage

    val switch: Switch
        get() = mSwitch

    val titleText: TextView
        get() = mTitleTextView
}
