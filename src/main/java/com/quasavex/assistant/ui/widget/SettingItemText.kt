/*
 * Builds one settings row with a title, an optional subtitle and a right-hand area. The right-hand
 * area shows an arrow, plain text, text with an arrow, an edit field, a switch or nothing. The
 * constructor reads the XML attributes into the public fields, inflates the child layout into this
 * view and binds the child views. It then calls setRightType with the type read from XML, so every
 * field that setRightType uses must be filled before that call. After construction, the setters
 * and getters work directly on the child views rather than on the fields.
 */
package com.quasavex.assistant.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.quasavex.assistantphone.R

class SettingItemText(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Bound in init right after inflation; every setter and getter below goes straight to these
     * views.
     */
    lateinit var mTitleTextView: TextView
    lateinit var mSubTitleTextView: TextView
    lateinit var mTextViewForArrow: TextView
    lateinit var mRightTextView: TextView
    lateinit var rightArrow: ImageView
    lateinit var mRightEdit: EditText
    lateinit var mRightSwitch: SwitchCompat

    /**
     * Filled from XML in init. Changing these fields later changes nothing on screen, except
     * rightTextContent and arrowIconResId, which setRightType reads again on each call.
     */
    var title: String? = ""
    var subTitle: String? = ""
    var rightTextContent: String? = ""
    /**
     * Raw integer of a RightType; the default 1 is ARROW, the same default used when reading the
     * attribute below.
     */
    var rightType: Int = RightType.ARROW.value
    var arrowIconResId: Int = R.drawable.setting_item_arrow_2
    var titleColor: Int = 0
    var rightTextColor: Int = 0
        private set
    var titleTextStyle: Int = Typeface.NORMAL
    var arrowTextPaddingRight: Int = 0

    init {
        var arrowText: String? = null
        // The indices passed to getString, getInt and the other reads are positions in this array,
        // not attribute ids. For example, 0 is the arrow icon, 5 the right type and 7 the title,
        // so reordering the array means renumbering every read.
        context.obtainStyledAttributes(
            attrs, intArrayOf(
                R.attr.setting2_item_text_right_arrow,
                R.attr.setting2_item_text_right_text,
                R.attr.setting2_item_text_right_text_color,
                R.attr.setting2_item_text_right_text_for_arrow,
                R.attr.setting2_item_text_right_text_for_arrow_padding_right,
                R.attr.setting2_item_text_right_type,
                R.attr.setting2_item_text_sub_title,
                R.attr.setting2_item_text_title,
                R.attr.setting2_item_text_title_color,
                R.attr.setting2_item_text_title_textStyle
            )
        ).apply {

            title = getString(7)
            subTitle = getString(6)
            rightTextContent = getString(1)
            // Held until the arrow text view is found below; setRightArrowText can replace it
            // later.
            arrowText = getString(3)
            // A missing attribute gives 1, which is ARROW.
            rightType = getInt(5, 1)
            titleColor = getColor(8, context.getColor(R.color.color_pico_text_1))
            rightTextColor = getColor(2, context.getColor(R.color.color_pico_text_2))
            titleTextStyle = getInt(9, Typeface.NORMAL)
            arrowIconResId =
                getResourceId(0, R.drawable.setting_item_arrow_2)
            arrowTextPaddingRight =
                getDimensionPixelOffset(4, 0)
        }.recycle()

        // Inflating with this as the root attaches the child layout to this ConstraintLayout, so
        // view is this view and findViewById searches the new children.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.setting_item_text_child2, this)

        mTitleTextView = view.findViewById(R.id.setting_item_title)
        mTitleTextView.text = title

        mSubTitleTextView = view.findViewById(R.id.setting_item_subtitle)
        // A null or empty subtitle hides the view, and nothing in this class shows it again.
        if (TextUtils.isEmpty(subTitle)) {
            mSubTitleTextView.visibility = GONE
        } else {
            mSubTitleTextView.text = subTitle
        }

        mTextViewForArrow = view.findViewById(R.id.setting_item_right_text_for_arrow)
        // Sets only the right padding; the left, top and bottom padding from the layout are
        // replaced with 0.
        mTextViewForArrow.setPadding(0, 0, arrowTextPaddingRight, 0)
        mTextViewForArrow.text = arrowText

        mRightTextView = view.findViewById(R.id.setting_item_right_text)
        rightArrow = view.findViewById(R.id.setting_item_right_arrow)
        mRightEdit = view.findViewById(R.id.setting_item_right_edit)
        mRightSwitch = view.findViewById(R.id.setting_item_right_switch)

        mTitleTextView.setTextColor(titleColor)
        mRightTextView.setTextColor(rightTextColor)

        // Only NORMAL, BOLD and ITALIC are handled; any other value, such as BOLD_ITALIC (3),
        // keeps the typeface set in the layout.
        when (titleTextStyle) {
            Typeface.NORMAL -> mTitleTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            Typeface.BOLD -> mTitleTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            Typeface.ITALIC ->
                mTitleTextView.typeface = Typeface.defaultFromStyle(Typeface.ITALIC)
        }

        // Maps the XML integer back to the enum; a value outside 0..5 makes first throw
        // NoSuchElementException during construction.
        setRightType(RightType.values().first { it.value == rightType })
    }

    val rightArrowText: CharSequence
        get() = mTextViewForArrow.text

    fun setRightArrowText(text: CharSequence?) {
        mTextViewForArrow.text = text
    }

    fun setRightEditText(text: CharSequence?) {
        mRightEdit.setText(text)
    }

    val rightEdit: EditText
        get() = mRightEdit

    val rightText: CharSequence
        get() = mRightTextView.text

    fun setRightText(text: CharSequence?) {
        mRightTextView.text = text
    }

    val rightSwitch: SwitchCompat
        get() = mRightSwitch

    val titleText: CharSequence
        get() = mTitleTextView.text

    fun setRightArrowTextColor(@ColorInt color: Int) {
        mTextViewForArrow.setTextColor(color)
    }

    fun setRightEditTextColor(@ColorInt color: Int) {
        mRightEdit.setTextColor(color)
    }

    /**
     * Colors both the plain text and the edit field, so one call covers either TEXT or EDIT_TEXT
     * mode.
     */
    fun setRightTextColor(@ColorInt color: Int) {
        mRightTextView.setTextColor(color)
        mRightEdit.setTextColor(color)
    }

    /**
     * Shows the views for the chosen type and hides all the others. TEXT_ARROW shows two views
     * (the arrow text and the arrow icon), and NONE shows none.
     */
    fun setRightType(rightType: RightType) {
        when (rightType) {
            RightType.NONE -> {
                rightArrow.visibility = GONE
                mTextViewForArrow.visibility = GONE
                mRightTextView.visibility = GONE
                mRightEdit.visibility = GONE
                mRightSwitch.visibility = GONE
            }
            RightType.ARROW -> {
                rightArrow.visibility = VISIBLE
                // The icon is applied again on each call, so changing arrowIconResId and then
                // calling setRightType again swaps the icon.
                rightArrow.setImageResource(arrowIconResId)
                mTextViewForArrow.visibility = GONE
                mRightTextView.visibility = GONE
                mRightEdit.visibility = GONE
                mRightSwitch.visibility = GONE
            }
            RightType.TEXT -> {
                rightArrow.visibility = GONE
                mTextViewForArrow.visibility = GONE
                mRightTextView.visibility = VISIBLE
                // Only a non-empty rightTextContent overwrites the view, so text given earlier
                // through setRightText stays when rightTextContent is null or empty.
                if (!TextUtils.isEmpty(rightTextContent)) {
                    mRightTextView.text = rightTextContent
                }
                mRightEdit.visibility = GONE
                mRightSwitch.visibility = GONE
            }
            RightType.TEXT_ARROW -> {
                rightArrow.visibility = VISIBLE
                rightArrow.setImageResource(arrowIconResId)
                // The arrow text comes from the XML attribute or setRightArrowText; this branch
                // only makes it visible.
                mTextViewForArrow.visibility = VISIBLE
                mRightTextView.visibility = GONE
                mRightEdit.visibility = GONE
                mRightSwitch.visibility = GONE
            }
            RightType.EDIT_TEXT -> {
                rightArrow.visibility = GONE
                mTextViewForArrow.visibility = GONE
                mRightTextView.visibility = GONE
                mRightEdit.visibility = VISIBLE
                // Same rule as TEXT: an empty rightTextContent leaves any text already in the edit
                // field.
                if (!TextUtils.isEmpty(rightTextContent)) {
                    mRightEdit.setText(rightTextContent)
                }
                mRightSwitch.visibility = GONE
            }
            RightType.SWITCH -> {
                rightArrow.visibility = GONE
                mTextViewForArrow.visibility = GONE
                mRightTextView.visibility = GONE
                mRightEdit.visibility = GONE
                mRightSwitch.visibility = VISIBLE
            }
        }
    }

    fun setTitleText(text: CharSequence?) {
        mTitleTextView.text = text
    }

    /**
     * value is the integer used by the setting2_item_text_right_type attribute and the rightType
     * field. init looks types up by it, so these numbers must match the values used in XML.
     */
    enum class RightType(val value: Int) {
        NONE(0),
        ARROW(1),
        TEXT(2),
        TEXT_ARROW(3),
        EDIT_TEXT(4),
        SWITCH(5);

        companion object
    }
}
