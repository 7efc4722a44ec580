/*
 * Turns changes in the recording flag into commands: true sends 1001 with the device serial
 * number, and false stops pre-play before sending 1003.
 */
package com.quasavex.mrc.business.ui.viewmodel

import androidx.lifecycle.Observer
import com.quasavex.mrc.business.lanserver.data.MrcAction
import connect.calibration.RecordPanelController

internal class RecordingObserver(private val recordPageData: RecordPanelController) : Observer<Boolean> {

    override fun onChanged(isRecording: Boolean) {
        if (isRecording) {
            recordPageData.sendAction(
                MrcAction(1001, type = recordPageData.vm.deviceSn)
            )
        } else {
            recordPageData.recorder.stopPrePlay()
            recordPageData.sendAction(
                MrcAction(1003)
            )
        }
    }
}
