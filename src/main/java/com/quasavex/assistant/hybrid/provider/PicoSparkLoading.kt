/*
 * A frame layout that, on construction, inflates the loading dialog layout directly into itself as
 * its child.
 */
package com.quasavex.assistant.hybrid.provider

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.quasavex.assistantphone.R

class PicoSparkLoading(
    context: Context
) : FrameLayout(context, null, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.pico_dialog_loading, this, true)
    }
}
