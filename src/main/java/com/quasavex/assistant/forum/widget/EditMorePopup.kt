/*
 * Defines a menu popup that inflates edit_dialog_more and sends clicks on its action title to an
 * EditPostClickListener built with this popup.
 */
package com.quasavex.assistant.forum.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quasavex.assistant.ui.widget.BasePopup
import com.quasavex.assistantphone.R
import app.forum.actionmenu.EditPostClickListener

class EditMorePopup(context: Context) : BasePopup.MenuPopup(context) {

    companion object {
        const val MODE_DEFAULT = 0
    }

    var selectedText: String? = null

    override fun getLayoutId(): Int {
        return R.layout.edit_dialog_more
    }

    override fun initViews(contentView: View) {
        // edit_action_title must exist in that layout; otherwise findViewById returns null and the
        // next call throws.
        val actionTitle = contentView.findViewById<TextView>(R.id.edit_action_title)
        actionTitle.setOnClickListener(EditPostClickListener(this))
    }

}
