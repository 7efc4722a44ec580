/*
 * An alert dialog on the stargate layout that ignores outside touches and the back key, so only
 * its own controls close it.
 */
package com.bytedance.quasavex.stargate.ui

import android.content.Context
import android.view.KeyEvent
import com.quasavex.assistant.ui.dialog.PicoAlertTitleDialog
import com.quasavex.assistantphone.R

class StargateDialog(context: Context) : PicoAlertTitleDialog(context, R.layout.stargate_dialog_layout) {

    init {
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        // Returns true only for back, consuming it, and other keys pass through.
        setOnKeyListener { _, keyCode, _ ->
            // 拦截返回键
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }
}
