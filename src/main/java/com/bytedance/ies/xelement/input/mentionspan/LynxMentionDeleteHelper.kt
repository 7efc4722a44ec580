/*
 * On a delete press, selects a whole mention span that ends at the selection start rather than
 * deleting its last character.
 */
package com.bytedance.ies.xelement.input.mentionspan

import android.text.Editable
import android.text.Selection
import com.bytedance.ies.xelement.input.RichTypeDeleteHelper

object LynxMentionDeleteHelper : RichTypeDeleteHelper {
  /**
   * 返回为true时不执行系统字符删除操作
   * @param editableText
   */
  override fun onDelDown(editableText: Editable): Boolean {
    val start = Selection.getSelectionStart(editableText)
    val end = Selection.getSelectionEnd(editableText)
    var delCharacter = false
    val spans = editableText.getSpans(start, end, LynxMentionSpan::class.java)
    // Only a mention ending exactly at the selection start counts; the first such span returned is
    // used.
    val span = spans.firstOrNull { editableText.getSpanEnd(it) == start }
    span?.let {
      // True only for a collapsed cursor, so that press just selects the mention and no character
      // is removed.
      delCharacter = (start == end)
      Selection.setSelection(
        editableText,
        editableText.getSpanStart(span),
        editableText.getSpanEnd(span)
      )
    }
    return delCharacter
  }
}
