/*
 * Turns pasted text into an append on the ID field, applying the MAINLAND filter regex and an
 * 18-character cap before calling setText.
 */
package app.bindcard.renlatix.listener

import app.cashier.model.GaltaNorIdType
import app.cashier.style.GaltaNorIdUtils
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth2Activity
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText

/** 粘贴回调：按证件号过滤规则清理粘贴内容，追加到现有文本并截断为 18 位。 */
class IdNumberPasteCallback(private val activity: TwoElementAuth2Activity) : GaltaNorPasteAwareEditText.OnPasteListener {
    override fun onPaste(text: String) {
        val numOnly = text.replace(Regex(GaltaNorIdUtils.getIDFilterRegex(GaltaNorIdType.MAINLAND)), "")
        // Spaces are stripped from the current text, and the paste always goes at the end whatever
        // the cursor position; for example, 15 kept characters plus 5 filtered ones make 20, which
        // is cut to the first 18.
        val targetText = activity.idInput.text.toString().replace(Regex(" "), "") + numOnly
        val finalText = if (targetText.length > 18) targetText.substring(0, 18) else targetText
        activity.idInput.setText(finalText)
        activity.idInput.setSelection(activity.idInput.text?.length ?: 0)
    }
}
