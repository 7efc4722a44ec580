package com.quasavex.assistantphone.ui.dialog

import android.content.Context
import android.text.Html
import com.quasavex.assistant.settings.bean.CommonNotifyDialog
import com.quasavex.assistant.ui.dialog.PicoAlertAutoDismissDialog

/**
 * Shows a server-supplied notify dialog whose content is rendered as HTML.
 */
class AutoDismissCommonDialog(context: Context, notifyDialog: CommonNotifyDialog) : PicoAlertAutoDismissDialog(context) {

    var notifyDialog: CommonNotifyDialog? = null

    init {

        val title = notifyDialog.title
        titleView.text = title

        val content = notifyDialog.content
        val htmlText = Html.fromHtml(content)
        messageView.text = htmlText

        this.notifyDialog = notifyDialog
    }

    override fun show() {

        val notify = notifyDialog
        // Skips showing when there is no dialog or its content is null or empty, so a blank dialog
        // never appears.
        if (notify?.content.isNullOrEmpty()) {
            return
        }
        super.show()
    }
}
