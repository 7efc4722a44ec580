/*
 * Mention span that marks a range of text without changing its drawing, plus helpers that build
 * spannable mention text.
 */
package com.bytedance.ies.xelement.input.mentionspan

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * AT能力span，支持单个纯字符串或者自定义span的添加
 *
 * @param name 显示名字
 * @param symbol 标识符
 */
data class LynxMentionSpan(
  var name: String,
  var symbol: String = "@"
) : CharacterStyle() {

  /**
   * Drawing is untouched; the span only marks a range found through getSpans.
   */
  override fun updateDrawState(tp: TextPaint?) = Unit

  fun getSpannedName(): Spannable = SpannableString("$symbol$name")

  /**
   * 根据需要支持的样式进行自定义 span
   */
  fun newMetnion(
    txt: CharSequence,
    vararg what: Any?
  ): Spannable = SpannableString.valueOf(txt).apply {
    // Each given span covers the whole text, exclusive at both ends.
    what.forEach { span ->
      setSpan(span, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
  }

}
