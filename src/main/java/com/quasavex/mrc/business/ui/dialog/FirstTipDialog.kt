/*
 * Shows a fixed-size, non-cancelable, dimmed first-use tip whose OK button is the wired way out of
 * the dialog.
 */
package com.quasavex.mrc.business.ui.dialog

import android.os.Bundle
import android.view.View
import com.quasavex.assistantphone.R
import com.quasavex.mrc.base.ui.dialog.BaseDialog
import app.common.ui.view.click.setOnClickListenerWrapped
import mrc.ui.dialog.listeners.FirstTipDismissListener

class FirstTipDialog: BaseDialog() {
    companion object{
        const val defaultIndex = 0
    }
    override fun setupViews(savedInstanceState: Bundle?) {
        val okButton = findViewById<View>(R.id.bt_positive)
        // The click goes through setOnClickListenerWrapped to a FirstTipDismissListener that is
        // given this dialog instance.
        okButton.setOnClickListenerWrapped(FirstTipDismissListener(this))
    }

    override fun configure(config: Config) {
        config.setSize(320, 314)
        config.cancelable = false
        config.dimAmount = 0.6f
    }

    override fun layoutId() = R.layout.dialog_tip_first


}
