/*
 * Handles a paste into the ID field. Every match of the mainland ID filter regex is removed from
 * the pasted text. The cleaned text is then appended to the current input with its spaces removed,
 * capped at 18 characters, and written back.
 */
package app.bindcard.renlatix.listener

import app.cashier.model.GaltaNorIdType
import app.cashier.style.GaltaNorIdUtils
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuthActivity
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText

/**
 * 身份证号输入框的粘贴回调：过滤粘贴内容中的非法字符，拼接到已有输入之后，
 * 超出 18 位时截断，并把光标移到末尾。
 */
class IdPasteListener(private val activity: TwoElementAuthActivity) : GaltaNorPasteAwareEditText.OnPasteListener {
    override fun onPaste(clipboardText: String) {
        val replaceAll = clipboardText.replace(Regex(GaltaNorIdUtils.getIDFilterRegex(GaltaNorIdType.MAINLAND)), "")
        val str = TwoElementAuthActivity.getIdInput(activity).text.toString()
        val replace = Regex(" ").replace(str, "")
        var str2 = replace + replaceAll
        if (str2.length > 18) {
            // Example: 10 existing characters plus 12 pasted gives 22, which is cut to the first
            // 18; the existing input is kept and only the pasted excess is dropped.
            str2 = str2.substring(0, 18)
        }
        TwoElementAuthActivity.getIdInput(activity).setText(str2)
        // The cursor moves to the end of the new text, or to 0 if the text is null.
        TwoElementAuthActivity.getIdInput(activity).setSelection(TwoElementAuthActivity.getIdInput(activity).text?.length ?: 0)
    }
}
