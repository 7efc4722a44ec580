/*
 * A dialog that consumes back-key presses once started, so the back button cannot close it.
 */
package com.quasavex.assistant.forum.ui.dialog

import android.view.KeyEvent
import com.quasavex.assistant.ui.dialog.PicoAlertTitleDialog

class ArticleDeleteDialog protected constructor() : PicoAlertTitleDialog(null, 0) {
	override fun onStart() {
		super.onStart()
		setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
	}

	companion object {
		const val DEFAULT_FLAG = 0
	}
}
