/*
 * Reacts to recording start and stop for a RecordPanelController: on stop it either deletes a
 * discarded file or reports the session and opens the preview screen with the video path and the
 * current settings.
 */
package connect.calibration

import android.content.Intent
import android.os.Bundle
import app.video.editor.PlaybackListener as RecordingListener
import com.blankj.utilcode.util.FileUtils
import com.quasavex.mrc.business.ui.activity.MrcPreviewActivity
import com.quasavex.mrc.business.utils.EventPoster

/** 录像回调 */
class RecordPanelCallback(private val owner: RecordPanelController) : RecordingListener {
    /**
     * onStop stops the timer and clears isRecording, and onStart does the reverse.
     */
    override fun onStop() {
        owner.timer.stopTimer()
        owner.isRecording = false
        // A discarded recording is deleted and the method returns before the preview is opened.
        if (owner.isDiscarding) {
            owner.currentVideoPath?.also { FileUtils.delete(it) }
            return
        }

        // 执行录像完成相关的操作，并启动下一个Activity。
        owner.currentVideoPath?.also {
            // Loading is cleared and stickers are removed before the preview screen opens.
            owner.isLoading.postValue(false)
            owner.recorder.removeStickers()
            EventPoster.postEvent(
                "stay_record_page",
                mapOf(
                    Pair("is_record_started", 1L),
                    Pair("stay_time", EventPoster.popEventTime("stay_record_page"))
                )
            )
            owner.vm.mainActivity.apply {
                previewLauncher.launch(Intent(this, MrcPreviewActivity::class.java).apply {
                    // 保存本次录像相关的设置，保存一个外置的字典类，传给下一个activity。
                    putExtra("video_path", it)
                    // Settings are read at stop time: green screen and microphone as 0/1 flags,
                    // lag as a value that is 0 when unset.
                    putExtra("video_settings", Bundle().apply {
                        putInt("is_green_screen_on", owner.getGreenScreenFlag())
                        putInt("is_micro_on", owner.getMicrophoneFlag())
                        putInt("lag_adjust", owner.getLagAdjustValue())
                        putString("start_type", owner.startType)
                    })
                })
            }

        }
        // Cleared so a later onStop without a new path opens nothing.
        owner.currentVideoPath = null
    }

    override fun onStart() {
        owner.timer.startTimer()
        owner.isRecording = true
    }
}
