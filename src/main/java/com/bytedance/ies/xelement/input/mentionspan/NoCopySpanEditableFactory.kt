/*
 * Editable factory that attaches the given NoCopySpan objects to every editable it creates, each
 * covering the full source.
 */
package com.bytedance.ies.xelement.input.mentionspan

import android.text.Editable
import android.text.NoCopySpan
import android.text.Spannable
import android.text.SpannableStringBuilder

class NoCopySpanEditableFactory(private vararg val spans: NoCopySpan) : Editable.Factory() {

  override fun newEditable(source: CharSequence): Editable {
    val builder = SpannableStringBuilder.valueOf(source)
    spans.forEach {
      // INCLUSIVE_INCLUSIVE keeps each span stretching over text inserted at either edge.
      builder.setSpan(
        it,
        0,
        source.length,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
      )
    }
    return builder
  }

}
