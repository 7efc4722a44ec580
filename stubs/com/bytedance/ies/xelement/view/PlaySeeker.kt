// Stand-in for the element library's video seek bar: reports seekbegin, seekchanged and seekend with the position.
package com.bytedance.ies.xelement.view

import android.content.Context
import android.widget.SeekBar

class PlaySeeker(context: Context) : SeekBar(context) {
    private var reporter: ((String, Map<String, Any>, Boolean) -> Unit)? = null

    init {
        isEnabled = false
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) report("seekchanged", true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = report("seekbegin", true)

            override fun onStopTrackingTouch(seekBar: SeekBar?) = report("seekend", true)
        })
    }

    fun setStateReporter(reporter: (state: String, stateMap: Map<String, Any>, fromUser: Boolean) -> Unit) {
        this.reporter = reporter
    }

    private fun report(state: String, fromUser: Boolean) {
        reporter?.invoke(state, mapOf("progress" to progress, "duration" to max), fromUser)
    }
}
