/*
 * Declares a fade-animated dialog that only carries mutable slots for a container, a progress bar,
 * a confirm button and a text string (empty at first), plus a nested Builder that gathers a
 * nullable title, subtitle, content, button text and three click listeners.
 */
package com.android.ttcjpaysdk.thirdparty.verify.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorFadeAnimationDialog

class VerifyDialog(context: Context, themeResId: Int) :
    GaltaNorFadeAnimationDialog(context, themeResId) {

    var container: FrameLayout? = null
    var progressBar: ProgressBar? = null
    var confirmButton: GaltaNorCustomButton? = null
    var text: String = ""

    class Builder(val context: Context) {
        var title: String? = null
        var subtitle: String? = null
        var content: String? = null
        var buttonText: String? = null
        var positiveListener: View.OnClickListener? = null
        var negativeListener: View.OnClickListener? = null
        var cancelListener: View.OnClickListener? = null
    }
}
