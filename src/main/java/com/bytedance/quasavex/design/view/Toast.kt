/*
 * Toast card with a top icon over a bottom text line, filled from XML attributes or setters;
 * showing an icon also starts its frame animation and widens the text.
 */
package com.bytedance.quasavex.design.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.bytedance.quasavex.design.databinding.LayoutToastDefaultBinding
import com.bytedance.quasavex.design.ext.getDp
import com.quasavex.assistantphone.R

class Toast : FrameLayout {

    private val binding = LayoutToastDefaultBinding
        .inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        set?.let {
            val typedArray = context.obtainStyledAttributes(
                set, intArrayOf(
                    R.attr.icon,
                    R.attr.text
                )
            )
            setIcon(typedArray.getDrawable(0))
            setText(typedArray.getString(1))
            typedArray.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    fun setIcon(
        @DrawableRes resId: Int
    ) {
        // Resolves the resource against this view's context, then takes the Drawable path below.
        setIcon(ContextCompat.getDrawable(context, resId))
    }

    fun setIcon(
        drawable: Drawable?
    ) {
        binding.ivToastTopIcon.setImageDrawable(drawable)
        // An AnimationDrawable is started here, so animated icons play without a separate call.
        if (drawable is AnimationDrawable) {
            drawable.start()
        }
        binding.ivToastTopIcon.isVisible = drawable != null
        // With an icon the text gets a minimum width of 108.getDp(); without one it drops to 0 so
        // the card can shrink.
        if (binding.ivToastTopIcon.isVisible) {
            binding.tvToastBottomText.minWidth = 108.getDp()
        } else {
            binding.tvToastBottomText.minWidth = 0
        }
    }

    fun setText(text: CharSequence?) {
        binding.tvToastBottomText.let {
            it.text = text
            // Unlike the Snackbar message, this text line is hidden when the text is null or
            // blank.
            it.isVisible = !text.isNullOrBlank()
        }
    }
}
