/*
 * Builds the recording screen from its layout and wires its controls. One click listener is shared
 * by the settings icon, the exit icon and the record button. A record-state callback is wrapped so
 * that the page reacts before the caller does. While recording, the exit and settings icons are
 * made invisible but keep their layout space, and they come back when recording stops.
 */
package com.quasavex.mrc.business.ui.page

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quasavex.assistantphone.R
import com.quasavex.mrc.business.widgets.RecordButton
import app.common.ui.view.click.setOnClickListenerWrapped

class RecordPage constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    lateinit var tvTime: TextView
    lateinit var ivSettings: ImageView
    lateinit var ivExit: ImageView
    lateinit var btnRecord: RecordButton

    init {
        LayoutInflater.from(context).inflate(R.layout.page_record, this, true)
        tvTime = findViewById(R.id.tv_time)
        ivSettings = findViewById(R.id.iv_record_settings)
        ivExit = findViewById(R.id.iv_record_exit)
        btnRecord = findViewById(R.id.btn_record)
    }

    /**
     * The shared listener has to tell the three views apart by the View it receives.
     */
    internal fun setClickListener(value: View.OnClickListener?) {
        ivSettings.setOnClickListenerWrapped(listener = value)
        ivExit.setOnClickListenerWrapped(listener = value)
        btnRecord.setOnClickListenerWrapped(listener = value)
    }

    internal fun setRecordButtonClickListener(value: RecordButton.Callback) {
        // The caller's callback is wrapped rather than set directly, so the icon visibility is
        // updated first and then value is told the same recording flag.
        btnRecord.setRecordButtonCallback(object : RecordButton.Callback {
            override fun onRecordChanged(recording: Boolean) {
                ivExit.visibility = if (recording) View.INVISIBLE else View.VISIBLE
                ivSettings.visibility = if (recording) View.INVISIBLE else View.VISIBLE

                // 触发 callback
                value.onRecordChanged(recording)
            }
        })
    }

    companion object {
        @JvmStatic
        fun setClickListener(page: RecordPage, value: View.OnClickListener?) = page.setClickListener(value)

        @JvmStatic
        fun setRecordCallback(page: RecordPage, value: RecordButton.Callback) = page.setRecordButtonClickListener(value)
    }
}
