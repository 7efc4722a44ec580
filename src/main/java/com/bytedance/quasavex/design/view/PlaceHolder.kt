/*
 * A ConstraintLayout for empty, offline and error screens, made of an image, a title, a subtitle
 * and a button. Each text part is hidden when its text is null or blank. XML attributes set the
 * initial content and the image's vertical bias. After that, showEmpty, showError and showNoNet
 * fill in default strings and pass them to updateUI, which records the state, swaps in the image
 * for that state and sets all three texts together.
 */
package com.bytedance.quasavex.design.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.quasavex.design.databinding.LayoutPlaceHolderBinding
import com.bytedance.quasavex.design.ext.dp
import com.bytedance.quasavex.design.ext.setHorizontalPadding
import com.quasavex.assistantphone.R

class PlaceHolder @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null
) : ConstraintLayout(context, set) {
    enum class State {
        Empty,
        NoNet,
        Error
    }

    private var _state: State? = null
    private val state get() = _state
    private val binding: LayoutPlaceHolderBinding

    init {
        binding = LayoutPlaceHolderBinding.inflate(LayoutInflater.from(context), this)
        // Indices follow this array order: 0 is buttonText, 1 is img, 2 is subtitle, 3 is title
        // and 4 is vBias.
        val a = context.obtainStyledAttributes(
            set, intArrayOf(
                R.attr.buttonText,
                R.attr.img,
                R.attr.subtitle,
                R.attr.title,
                R.attr.vBias
            )
        )
        // With no vBias set, the image sits at 0.4 of the free vertical space, slightly above
        // center.
        setContentVerticalBias(a.getFloat(4, .4f))
        setImageDrawable(a.getDrawable(1))
        setTitle(a.getString(3))
        setSubtitle(a.getString(2))
        setButtonText(a.getString(0))
        a.recycle()

        binding.root.run {
            setHorizontalPadding(36.dp)
        }
    }

    /**
     * Hides the view when the text is null or blank, so a blank string such as the "" default of
     * the show methods removes that line entirely.
     */
    private fun fillText(view: TextView, text: String?) {
        view.visibility = if (text.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        view.text = text
    }

    private fun setContentVerticalBias(verticalBias: Float) {
        binding.ivPlaceholder.run {
            // This cast requires the image to be a direct child of a ConstraintLayout; assigning
            // the params back requests a new layout.
            val lp = layoutParams as LayoutParams
            lp.verticalBias = verticalBias
            layoutParams = lp
        }
    }

    fun setButtonBackground(@DrawableRes resId: Int) {
        binding.btnPlaceholder.setBackgroundResource(resId)
    }

    fun setButtonText(text: String?) {
        binding.btnPlaceholder.run {
            fillText(this, text)
        }
    }

    fun setImageDrawable(drawable: Drawable?) {
        binding.ivPlaceholder.setImageDrawable(drawable)
    }

    fun setImageResource(@DrawableRes resId: Int) {
        binding.ivPlaceholder.setImageResource(resId)
    }

    fun setOnButtonClick(onClickListener: OnClickListener) {
        binding.btnPlaceholder.setOnClickListener(onClickListener)
    }

    fun setSubtitle(text: String?) {
        binding.tvPlaceholderSubtitle.run {
            fillText(this, text)
        }
    }

    fun setTitle(text: String?) {
        binding.tvPlaceholderTitle.run {
            fillText(this, text)
        }
    }

    /**
     * With the defaults only the empty title shows; the subtitle and button are blank and so
     * hidden.
     */
    @JvmOverloads
    fun showEmpty(
        title: String? = context.getString(R.string.desgin_placeholder_title_default_empty),
        subtitle: String? = "",
        buttonText: String? = ""
    ) {
        updateUI(State.Empty, title, subtitle, buttonText)
    }

    /**
     * Unlike showEmpty, the error screen shows a retry button by default; it does nothing on click
     * until setOnButtonClick is called.
     */
    @JvmOverloads
    fun showError(
        title: String? = context.getString(R.string.desgin_placeholder_title_default_error),
        subtitle: String? = "",
        buttonText: String? = context.getString(R.string.desgin_placeholder_btn_retry)
    ) {
        updateUI(State.Error, title, subtitle, buttonText)
    }

    @JvmOverloads
    fun showNoNet(
        title: String? = context.getString(R.string.desgin_placeholder_title_default_no_net),
        subtitle: String? = "",
        buttonText: String? = context.getString(R.string.desgin_placeholder_btn_retry)
    ) {
        updateUI(State.NoNet, title, subtitle, buttonText)
    }

    /**
     * Every text argument is applied, so a text left at its "" default hides whatever a previous
     * call showed in that place.
     */
    fun updateUI(
        state: State,
        title: String? = "",
        subtitle: String? = "",
        buttonText: String? = ""
    ) {
        this._state = state
        setImageResource(
            when (state) {
                State.Empty -> R.drawable.img_placeholder_empty
                State.NoNet -> R.drawable.img_placeholder_no_net
                State.Error -> R.drawable.img_placeholder_failed
            }
        )
        setTitle(title)
        setSubtitle(subtitle)
        setButtonText(buttonText)
    }
}
