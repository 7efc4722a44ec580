/*
 * Provides a Dialog base whose fadeEnabled flag, fixed at construction, controls two steps:
 * onCreate sets a fade window animation, and show recenters the window using the owner context.
 * Subclasses that pass false behave as a plain Dialog.
 */
package com.android.ttcjpaysdk.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import app.anim.AnimationUtils2
import com.quasavex.assistantphone.R

open class GaltaNorFadeAnimationDialog(
    private val ownerContext: Context,
    themeResId: Int,
    private val fadeEnabled: Boolean = true
) :
    Dialog(ownerContext, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (fadeEnabled) {
            this.window?.setWindowAnimations(R.style.CJ_Pay_Dialog_Fade_In_Or_Out_Animation)
        }
    }

    override fun show() {
        // Recentering follows super.show(), so it acts on the window once it is shown.
        super.show()
        if (fadeEnabled) {
            AnimationUtils2.centerWindow(this.window, ownerContext)
        }
    }
}
