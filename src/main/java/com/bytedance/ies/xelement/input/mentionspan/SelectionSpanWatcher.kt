/*
 * Listens to selection changes on a spannable and keeps each selection edge out of the inside of a
 * mention span. When the selection end or start marker moves to a new position, the watcher looks
 * up a mention at that position and moves that edge to the mention's nearer boundary. The other
 * edge is kept as it is.
 */
package com.bytedance.ies.xelement.input.mentionspan

import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import kotlin.math.abs

open class SelectionSpanWatcher : SpanWatcher {

  /**
   * Last handled selection positions; an event reporting the same position again is skipped.
   */
  private var selectEnd = 0
  private var selectStart = 0

  override fun onSpanChanged(
    text: Spannable?,
    what: Any?,
    ostart: Int,
    oend: Int,
    nstart: Int,
    nend: Int
  ) {
    if (what == Selection.SELECTION_END && selectEnd != nstart) {
      selectEnd = nstart
      // Only the first mention returned for the new range is used.
      text?.getSpans(nstart, nend, LynxMentionSpan::class.java)?.firstOrNull()?.let { span ->
        val start = text.getSpanStart(span)
        val end = text.getSpanEnd(span)
        // Snap the selection end to the nearer edge of the mention
        val newSelectionEnd =
          if ((abs(selectEnd - end) <= abs(selectEnd - start))) {
            end
          } else {
            start
          }
        Selection.setSelection(text, Selection.getSelectionStart(text), newSelectionEnd)
      }
    }

    // Same snapping for the start marker, keeping the current selection end.
    if (what === Selection.SELECTION_START && selectStart != nstart) {
      selectStart = nstart
      text?.getSpans(nstart, nend, LynxMentionSpan::class.java)?.firstOrNull()?.let { span ->

        val start = text.getSpanStart(span)
        val end = text.getSpanEnd(span)

        // Snap the selection start to the nearer edge of the mention
        val newSelectionStart =
          if ((abs(selectStart - end) <= abs(selectStart - start))) {
            end
          } else {
            start
          }
        Selection.setSelection(text, newSelectionStart, Selection.getSelectionEnd(text))
      }
    }
  }

  /**
   * Span additions and removals need no handling here.
   */
  override fun onSpanAdded(text: Spannable?, what: Any?, start: Int, end: Int) {

  }

  override fun onSpanRemoved(text: Spannable?, what: Any?, start: Int, end: Int) {

  }
}
