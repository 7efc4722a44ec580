/*
 * A FrameLayout that shows an indeterminate progress spinner in one of two styles, with optional
 * text under it and a configurable gravity. The init block inflates the layout, loads both spinner
 * drawables once, then applies the XML attributes. setStyle and setText each decide the text's
 * visibility from both the current style and the current text, so they can be called in either
 * order. The text shows only in Toast style and only when it is not blank.
 */
package com.bytedance.quasavex.design.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bytedance.quasavex.design.databinding.LayoutLoadingBinding
import com.quasavex.assistantphone.R

class Loading @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null
) : FrameLayout(context, set) {
    private val binding: LayoutLoadingBinding
    private val toastDrawable: Drawable?
    private val defaultDrawable: Drawable?
    private var style: Style = Style.Default

    enum class Style {
        Default,
        Toast
    }

    init {
        binding = LayoutLoadingBinding.inflate(LayoutInflater.from(context), this, true)
        toastDrawable = ContextCompat.getDrawable(context, R.drawable.rotate_loading_circle)
        defaultDrawable = ContextCompat.getDrawable(context, R.drawable.rotate_loading_circle_page)
        // Indices into this TypedArray follow the array order: 0 is alignment, 1 is loadingStyle
        // and 2 is text.
        val ta = context.obtainStyledAttributes(set, intArrayOf(R.attr.alignment, R.attr.loadingStyle, R.attr.text))
        setStyle(
            when (ta.getInt(1, 0)) {
                1 -> Style.Toast
                else -> Style.Default
            }
        )
        setText(ta.getText(2))
        // Without the attribute the alignment defaults to CENTER, which toGravity maps to
        // Gravity.CENTER.
        setAlignment(ta.getInt(0, Alignment.CENTER))
        ta.recycle()
    }

    fun setAlignment(alignment: Int) {
        binding.root.run {
            // The root was inflated into this FrameLayout, so its params are FrameLayout params;
            // assigning them back triggers a new layout.
            val lp = layoutParams as LayoutParams
            lp.gravity = Alignment.toGravity(alignment)
            layoutParams = lp
        }
    }

    fun setStyle(style: Style) {
        this.style = style
        when (style) {
            Style.Default -> {
                binding.pbLoading.indeterminateDrawable = defaultDrawable
                binding.root.setBackgroundResource(android.R.color.transparent)
                binding.tvLoadingBottomText.visibility = View.GONE
            }
            Style.Toast -> {
                binding.pbLoading.indeterminateDrawable = toastDrawable
                binding.root.setBackgroundResource(R.drawable.bg_toast)
                // The text already set is checked again here, since setText may have run while the
                // style was still Default.
                binding.tvLoadingBottomText.visibility = if (binding.tvLoadingBottomText.text.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    fun setText(text: CharSequence?) {
        binding.tvLoadingBottomText.text = text
        binding.tvLoadingBottomText.visibility = if (style == Style.Toast && !text.isNullOrBlank()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
