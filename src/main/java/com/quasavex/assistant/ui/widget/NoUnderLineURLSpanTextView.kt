/*
 * Removes the underline from links and lets a listener intercept link taps. Every URLSpan in
 * Spannable text is swapped for an inner subclass before the text is set. LinkMovementMethod makes
 * the spans clickable, and a tap first goes to onURLSpanClickListener. A true result from the
 * listener skips the default URLSpan action.
 */
package com.quasavex.assistant.ui.widget

import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class NoUnderLineURLSpanTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {
	
	init {
		movementMethod = LinkMovementMethod.getInstance()
	}
	
	/**
	 * When this is null, or returns false, taps fall through to URLSpan's default click handling.
	 */
	var onURLSpanClickListener: OnURLSpanClickListener? = null
	
	override fun setText(text: CharSequence, type: TextView.BufferType) {
		// Only Spannable text is rewritten, and that happens in the caller's object itself. Other
		// CharSequences keep their underlined links.
		if (!TextUtils.isEmpty(text) && text is Spannable) {
			try {
				val spans = text.getSpans(0, text.length, URLSpan::class.java)
				for (span in spans) {
					val start = text.getSpanStart(span)
					val end = text.getSpanEnd(span)
					text.removeSpan(span)
					// The replacement covers the same range and keeps the same url.
					text.setSpan(URLSpanRemoveUnderLine(span.url), start, end, 0)
				}
			} catch (throwable: Throwable) {
				// An exception ends the loop, and the text is still set with the spans swapped so
				// far.
				Result.failure<Unit>(throwable)
			}
		}
		super.setText(text, type)
	}
	
	inner class URLSpanRemoveUnderLine(url: String?) : URLSpan(url) {
		override fun onClick(widget: View) {
			try {
				onURLSpanClickListener?.let { listener ->
					val uri: Uri = Uri.parse(this.url)
					// An exception from parsing or from the listener also falls through to the
					// default click.
					if (listener.onURLSpanClick(widget, uri)) return
				}
			} catch (throwable: Throwable) {
				Result.failure<Unit>(throwable)
			}
			super.onClick(widget)
		}
		
		override fun updateDrawState(ds: TextPaint) {
			super.updateDrawState(ds)
			// The link colour from super is kept; only the underline is cleared.
			ds.isUnderlineText = false
		}
	}
	
	interface OnURLSpanClickListener {
		
		fun onURLSpanClick(view: View, uri: Uri): Boolean
	}
}
