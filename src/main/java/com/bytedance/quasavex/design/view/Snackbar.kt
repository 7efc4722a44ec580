/*
 * Horizontal snackbar that fills an inflated layout's button, message and left icon from XML
 * attributes or from its setters, hiding the button or icon when given nothing to show.
 */
package com.bytedance.quasavex.design.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.view.isVisible

import com.bytedance.quasavex.design.databinding.LayoutToastSnackbarBinding
import com.quasavex.assistantphone.R

class Snackbar : LinearLayout {

    /**
     * Attached to this view on creation; the initializer runs before the secondary constructor
     * body, so the setters called there already have their views.
     */
    private val binding = LayoutToastSnackbarBinding
        .inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        set?.let {
            val typedArray = context.obtainStyledAttributes(
                set, intArrayOf(
                    R.attr.buttonText,
                    R.attr.icon,
                    R.attr.snackbarButtonStyle,
                    R.attr.snackbarStyle,
                    R.attr.snackbarTextViewStyle,
                    R.attr.text
                )
            )
            // Indices are positions in the array above (1 icon, 0 buttonText, 5 text), so
            // reordering that array means changing these.
            setIcon(typedArray.getDrawable(1))
            setButtonText(typedArray.getString(0))
            setText(typedArray.getString(5))
            typedArray.recycle()
        }
    }

    /**
     * No-op by default, so invoking it before assignment does nothing.
     */
    var onDismiss: () -> Unit = {}

    fun setButtonText(text: CharSequence?) {
        // Blank counts as missing: null, "" or "  " all hide the button.
        binding.tvSnackbarButton.isVisible = !text.isNullOrBlank()
        binding.tvSnackbarButton.text = text
    }

    fun setText(text: CharSequence?) {
        binding.tvSnackbarText.text = text
    }

    fun setIcon(
        drawable: Drawable?
    ) {
        binding.ivSnackbarLeftIcon.setImageDrawable(drawable)
        binding.ivSnackbarLeftIcon.isVisible = drawable != null
    }

    fun setOnButtonClick(onClickListener: OnClickListener) {
        binding.tvSnackbarButton.setOnClickListener(onClickListener)
    }
}
