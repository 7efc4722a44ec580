/*
 * Handles the recording commands that arrive as MrcAction. 1110 takes a 320 by 180 screenshot from
 * the camera. 1001 is answered with 1002, which carries twice the preview width and the preview
 * height. 1002 sends 1104, resets the zoom, starts pre-play and may resume recording, and 1003 is
 * answered with 1105.
 */
package com.quasavex.mrc.business.ui.viewmodel

import androidx.lifecycle.Observer
import com.quasavex.mrc.business.lanserver.data.MrcAction
import connect.calibration.RecordPanelController
import app.video.editor.AppEnv
import app.video.editor.ShotScreenCallback
import app.video.editor.StreamRecorder

internal class RecordActionObserver(
    private val recordPageData: RecordPanelController
) : Observer<MrcAction> {

    override fun onChanged(action: MrcAction) {
        when (action.command) {
            1110 -> {
                (recordPageData.vm.camera as StreamRecorder).run {
                    recorder?.shotScreen(320, 180, false, true, ShotScreenCallback(this), false)
                }
            }
            1001 -> {
                // With a 1280x720 preview, for example, 1002 carries 2560 and 720.
                recordPageData.sendAction(
                    MrcAction(
                        1002, AppEnv.getPreviewSize().width * 2, AppEnv.getPreviewSize().height
                    )
                )
            }
            1002 -> {
                recordPageData.sendAction(MrcAction(1104))
                recordPageData.vm.setCameraZoom(0)
                recordPageData.recorder.startPrePlay()
                // Resumes only after a pause. The flags are set before recordClicked is posted, so
                // its observers see isVrAuto already true and isPaused already false.
                if (recordPageData.isPaused) {
                    recordPageData.isVrAuto = true
                    recordPageData.isPaused = false
                    recordPageData.recordClicked.value = true
                }
            }
            1003 -> {
                recordPageData.sendAction(MrcAction(1105))
            }
        }
    }
}
