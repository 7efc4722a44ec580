/*
 * Shows a small, non-cancelable, undimmed loading dialog whose content comes entirely from its
 * layout.
 */
package com.quasavex.mrc.business.ui.dialog

import android.os.Bundle
import com.quasavex.assistantphone.R
import com.quasavex.mrc.base.ui.dialog.BaseDialog

class LoadingDialog : BaseDialog() {
    override fun configure(config: Config) {
        config.setSize(72, 72)
        config.cancelable = false
        config.dimAmount = 0f
    }

    /**
     * Nothing to bind; the layout is shown as inflated.
     */
    override fun setupViews(savedInstanceState: Bundle?) = Unit

    override fun layoutId() = R.layout.dialog_loading
}
