/*
 * Shows a small, non-cancelable, undimmed download dialog and exposes its progress view so outside
 * code can update it.
 */
package com.quasavex.mrc.business.ui.dialog

import android.os.Bundle
import com.quasavex.assistantphone.R
import com.quasavex.mrc.base.ui.dialog.BaseDialog
import com.quasavex.mrc.business.widgets.DownloadProgress

class DownLoadingDialog : BaseDialog() {
    /**
     * Null until setupViews has run, so callers must null-check before updating progress.
     */
    var progressBar: DownloadProgress? = null
    override fun layoutId(): Int = R.layout.dialog_assets_downloading

    override fun configure(config: Config) {
        config.setSize(140, 88)
        config.cancelable = false
        config.dimAmount = 0f
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        progressBar = findViewById(R.id.dp_download_progress)
    }

}
