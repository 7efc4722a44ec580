// Stand-in for the element library's delete handler of a rich text span: true when it took the delete key.
package com.bytedance.ies.xelement.input

import android.text.Editable

interface RichTypeDeleteHelper {
    fun onDelDown(editableText: Editable): Boolean
}
