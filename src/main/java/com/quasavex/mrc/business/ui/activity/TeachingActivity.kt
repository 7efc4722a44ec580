/*
 * Plays one instruction video, named by the "video_path" extra, on loop and muted, with a button
 * to toggle sound. The path picks a display name and tab, and these go into a play event sent at
 * start. On release the screen computes how much was watched and posts an exit event. That event's
 * stay time comes from the timer pushed at start.
 */
package com.quasavex.mrc.business.ui.activity

import android.os.Bundle
import com.quasavex.assistantphone.R
import com.quasavex.mrc.base.ui.activity.BaseDbActivity
import com.quasavex.mrc.business.utils.EventPoster
import com.quasavex.mrc.databinding.ActivityTeachingBinding
import app.common.ui.view.click.setOnClickListenerWrapped

class TeachingActivity : BaseDbActivity<ActivityTeachingBinding>() {
    /**
     * Holds 0 for muted and 1 for sound, starting muted to match the volume set after play.
     */
    var unmuted = defaultValue
    var fromStage = ""
    var videoName = ""
    var fromTab = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_teaching
    }

    override fun initContent(savedInstanceState: Bundle?) {
        setOnClickListenerWrapped(mBinding.ivTopLeft) {
            finish()
        }
        mBinding.ivTopRight.setImageResource(R.drawable.vector_ic_voice_on)
        setOnClickListenerWrapped(mBinding.ivTopRight) {
            // 切换静音状态
            unmuted = if (unmuted == 0) 1 else 0
            mBinding.videoPlayer.setVolume(if (unmuted == 1) 1f else 0f)
            mBinding.ivTopRight.setImageResource(
                if (unmuted == 1) R.drawable.vector_ic_voice_on else R.drawable.vector_ic_voice_off
            )
        }

        val path = intent.getStringExtra("video_path")
        // Without a path nothing plays, and videoName and fromTab stay empty, but both events are
        // still posted.
        path?.let {
            // Checks run top to bottom and the first substring match wins; for example, a path
            // containing both "connect" and "adjust" takes the adjust branch.
            videoName = when {
                path.contains("adjust") -> {
                    fromTab = "maneuver"
                    "延迟调节"
                }
                path.contains("angle") -> {
                    fromTab = "maneuver"
                    "拍摄视角"
                }
                path.contains("green") -> {
                    fromTab = "maneuver"
                    "绿幕模式"
                }
                path.contains("position") -> {
                    fromTab = "maneuver"
                    "拍摄距离"
                }
                path.contains("connect") -> {
                    fromTab = "lecture"
                    "连接设备"
                }
                path.contains("calibrate") -> {
                    fromTab = "lecture"
                    "校准设备"
                }
                path.contains("record") -> {
                    fromTab = "lecture"
                    "录制视频"
                }
                else -> ""
            }

            mBinding.videoPlayer.play(path)
            // Forces mute and the off icon after play, matching unmuted = 0.
            mBinding.videoPlayer.setVolume(0f)
            mBinding.ivTopRight.setImageResource(R.drawable.vector_ic_voice_off)
            mBinding.videoPlayer.setLoopPlay()
        }
        // Paired with the detach call in onReleaseResources.
        mBinding.videoPlayer.attachLifecycleOwner(this)
        intent.getStringExtra("from_stage")?.let {
            fromStage = it
        }
        // Popped in onReleaseResources to fill stay_time.
        EventPoster.pushEventTime("mrc_instruction_video_exit")
        EventPoster.postEvent("mrc_instruction_video_play",
            mapOf(
                "from_stage" to fromStage,
                "from_tab" to fromTab,
                "video_name" to videoName,

            )
        )
    }

    override fun onReleaseResources() {
        super.onReleaseResources()
        // play_progress is the whole-number percentage; play_time is that share of the video time.
        val playProgress = mBinding.videoPlayer.progress.toInt()
        val videoTime = mBinding.videoPlayer.duration
        // For example, progress 42.5 with duration 60000 gives play_progress 42 and play_time
        // 25500.
        val playTime = (mBinding.videoPlayer.progress * videoTime / 100).toInt()

        // The progress values are read before the player is detached.
        mBinding.videoPlayer.detachLifecycleOwner(this)
        EventPoster.postEvent("mrc_instruction_video_exit",
            mapOf(
                "from_stage" to fromStage,
                "from_tab" to fromTab,
                "video_name" to videoName,
                "stay_time" to EventPoster.popEventTime("mrc_instruction_video_exit"),
                "is_unmute" to unmuted,
                "play_progress" to playProgress,
                "video_time" to videoTime,
                "play_time" to playTime,
            )
        )
    }

    companion object {
        /**
         * Initial value of unmuted, meaning muted.
         */
        const val defaultValue = 0
    }
}
