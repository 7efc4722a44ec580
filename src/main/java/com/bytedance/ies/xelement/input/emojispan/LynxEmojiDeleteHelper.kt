/*
 * Handles a delete press in rich text: when the selection starts right after an emoji span, the
 * whole emoji is removed at once.
 */
package com.bytedance.ies.xelement.input.emojispan

import android.text.Editable
import android.text.Selection
import com.bytedance.ies.xelement.input.RichTypeDeleteHelper
import com.bytedance.ies.xelement.text.emoji.LynxEmojiSpan

object LynxEmojiDeleteHelper : RichTypeDeleteHelper {
  override fun onDelDown(editableText: Editable): Boolean {
    val start = Selection.getSelectionStart(editableText)
    val end = Selection.getSelectionEnd(editableText)
    val spans = editableText.getSpans(start, end, LynxEmojiSpan::class.java)
    val span = spans.firstOrNull { editableText.getSpanEnd(it) == start }
    var delCharacter = false
    span?.let {
      // Returns true only for a collapsed cursor; with a range selected, false lets the normal
      // deletion run as well.
      delCharacter = (start == end)
      editableText.delete(editableText.getSpanStart(span), editableText.getSpanEnd(span))
    }
    return delCharacter
  }
}
