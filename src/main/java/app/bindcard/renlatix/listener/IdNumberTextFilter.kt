/*
 * Rewrites the ID field on each insert as its current text without spaces, followed by the
 * filtered inserted text; a null insert counts as empty.
 */
package app.bindcard.renlatix.listener

import app.cashier.model.GaltaNorIdType
import app.cashier.style.GaltaNorIdUtils
import app.galtanor.edittext.TextInsertListener
import com.android.ttcjpaysdk.bindcard.renlatix.ui.TwoElementAuth3Activity

/** 文本插入过滤：按证件号过滤规则清理插入内容，并限制总长度为 18。 */
class IdNumberTextFilter(private val activity: TwoElementAuth3Activity) : TextInsertListener {

    override fun onTextInsert(text: String?) {
        var numOnly = (text ?: "").replace(Regex(GaltaNorIdUtils.getIDFilterRegex(GaltaNorIdType.MAINLAND)), "")
        val currentText = activity.idInput.text.toString().replace(Regex(" "), "")
        var finalText = currentText + numOnly
        // For example, 17 existing characters plus 3 kept inserted ones make 20, so only the first
        // 18 are set, and setSelection then puts the cursor at the end.
        if (finalText.length > 18) {
            finalText = finalText.substring(0, 18)
        }
        activity.idInput.setText(finalText)
        activity.idInput.setSelection(activity.idInput.text?.length ?: 0)
    }

}
