/*
 * Runs the tutorial splash for the MRC flow. On entry it copies the route extras into fields,
 * configures the video SDK and posts an entry event. It then reads a stored count: at 0 or 1 it
 * plays a muted intro video split into four labeled segments, and at any higher count it skips to
 * the main screen. The progress callback shares `currentSection` with `getSectionPlayCompletion`.
 * Each section change pops the running "stay_tutorial_section" timer and then pushes a fresh one.
 * The lifecycle overrides pause, resume and finally release `player`.
 */
package com.quasavex.mrc.business.ui.activity

import android.os.Bundle
import android.text.TextUtils
import com.bytedance.router.annotation.Autowired
import com.bytedance.router.annotation.RouteUri
import com.quasavex.assistantphone.R
import com.quasavex.mrc.base.ui.activity.BaseVmDbActivity
import com.quasavex.mrc.business.net.DomainConfig
import com.quasavex.mrc.business.ui.viewmodel.SplashVM
import com.quasavex.mrc.business.utils.AssetsHelper
import com.quasavex.mrc.business.utils.CommonUtils
import com.quasavex.mrc.business.utils.EventPoster
import com.quasavex.mrc.business.widgets.SplashVideoProgress
import com.quasavex.mrc.databinding.ActivityMrcSplashBinding
import com.ss.android.vesdk.VEEditor
import com.ss.android.vesdk.VESDK
import app.util.screen.storage.MmkvStore
import app.video.editor.AppEnv
import app.video.editor.VideoEditorWrapper
import app.util.common.helper.AsyncTaskRunner
import org.json.JSONObject
import java.util.concurrent.TimeUnit

@RouteUri("//assistant_local/connect/mrc")
class MrcSplashActivity :
    BaseVmDbActivity<SplashVM, ActivityMrcSplashBinding>() {

    @Autowired(name = "ip")
    var deviceIp: String? = null

    @Autowired(name = "sn")
    var serialNumber: String? = null

    @Autowired(name = "deviceName")
    var deviceName: String? = null

    override fun getLayoutId(): Int = R.layout.activity_mrc_splash

    override fun initContent(savedInstanceState: Bundle?) {
        mBinding.viewModel = viewModel
        DomainConfig.setDomain(false)
        // Assigning straight from the intent extras replaces whatever was injected, so a missing
        // extra leaves the field null.
        deviceIp = intent.getStringExtra("ip")
        serialNumber = intent.getStringExtra("sn")
        deviceName = intent.getStringExtra("deviceName")
        //初始化vesdk
        VESDK.setLogLevel(15.toByte())
        VESDK.setEffectLogLevel(3)
        VESDK.registerLogger(AppEnv.logger, false)
        VESDK.init(AppEnv.context, AppEnv.workspace)
        VESDK.setEnableStickerAmazing(true)
        VEEditor.setMaxImageBufferCount(10)
        VEEditor.setOptConfig(13060256)
        VEEditor.setEnableEffectTransition(true)
        VEEditor.setEnableEffectCanvas(true)
        VEEditor.enableHighSpeed(true)
        VESDK.enableRefactorRecorder(true)


        // The explicit null cast chooses the JSONObject overload of postEvent; other calls here
        // pass maps.
        EventPoster.postEvent("enter_mrc_page", null as JSONObject?)
        CommonUtils.setDeviceSN(serialNumber)
        // The default is 0, so a store with no entry counts as a first visit; values 0 and 1 both
        // show the tutorial.
        entranceCount = MmkvStore.getStore("app_state_first").getInt("enter_mrc_main", 0)
        if (entranceCount <= 1) {
            //播放介绍视频
            EventPoster.pushEventTime("end_tutorial")
            // play_cnt is one-based, so a stored 0 reports 1.
            EventPoster.postEvent("play_tutorial", mapOf("play_cnt" to entranceCount + 1))
            player = VideoEditorWrapper(null)
            player?.init(mBinding.surfaceView)
            // If the player is null, duration falls back to 0.
            val duration = player?.loadVideo(AssetsHelper.getSplash()) ?: 0
            // The fourth segment takes whatever follows 18350+29700+18020 = 66070 ms; for example,
            // a 79000 ms video leaves 12930 ms, the same length used for "shoot" in
            // getSectionPlayCompletion.
            with(mBinding.splashProgress) {
                setVideoSplit(
                    arrayOf(
                        getString(R.string.guide_mrc_demo),
                        getString(R.string.guide_connect),
                        getString(R.string.guide_calibration),
                        getString(R.string.guide_take)
                    ), arrayOf(
                        18350,
                        29700,
                        18020,
                        duration - 18350 - 29700 - 18020
                    )
                )
            }
            player?.setVolume(0F)
            player?.prepare()

            // Seeking resumes playback at the new spot, and onPlayDone restarts from 0, so the
            // video loops.
            mBinding.splashProgress.setCallback(object : SplashVideoProgress.Callback {
                override fun onSeekPosition(newPosition: Int) {
                    player?.seekTo(newPosition)
                    player?.play()
                }

                override fun onPlayDone() {
                    player?.seekTo(0)
                    player?.play()
                }

                override fun onProgressChanged(progress: Float, videoTotalTime: Int) {

                    if (!trackingEnabled) {
                        return
                    }
                    // progress is a percentage, so progress 50 on an 80000 ms video gives 40000,
                    // which falls in "connect".
                    val curPosition = (progress * videoTotalTime / 100).toInt()
                    // The bounds are cumulative segment ends (18350, 18350+29700 = 48050, 66070),
                    // and strict comparisons keep a position of exactly 18350 in "Demo".
                    val section =
                        if (curPosition > 66070) {
                            "shoot"
                        } else if (curPosition > 48050) {
                            "adjust"
                        } else if (curPosition > 18350) {
                            "connect"
                        } else {
                            "Demo"
                        }
                    // On the first callback there is no previous section, so the code only starts
                    // the timer and posts the enter event.
                    if (TextUtils.isEmpty(currentSection)) {
                        currentSection = section
                        EventPoster.pushEventTime("stay_tutorial_section")
                        EventPoster.postEvent(
                            "enter_tutorial_section",
                            mapOf("section_name" to currentSection)
                        )
                    } else {
                        if (!TextUtils.equals(currentSection, section)) {
                            // getSectionPlayCompletion reads currentSection and pops the timer, so
                            // it must run before currentSection is reassigned below.
                            EventPoster.postEvent(
                                "stay_tutorial_section",
                                mapOf("section_name" to currentSection, "section_play_completion" to getSectionPlayCompletion())
                            )
                            currentSection = section
                            EventPoster.pushEventTime("stay_tutorial_section")
                            EventPoster.postEvent(
                                "enter_tutorial_section",
                                mapOf("section_name" to currentSection)
                            )

                        }
                    }

                }
            })

            // The background step just returns 0, and the work happens in onSuccess about 200 ms
            // later. It passes the player's position to the progress bar, or 0 if the player is
            // gone.
            AsyncTaskRunner.executeDelayed(object : AsyncTaskRunner.AsyncTaskBase<Int>() {
                override fun doInBackground(): Int {
                    return 0
                }

                override fun onSuccess(result: Int) {
                    val curPosition = player?.getCurrentPosition() ?: 0
                    mBinding.splashProgress.showCurPosition(curPosition)
                }
            }, 200L, TimeUnit.MILLISECONDS)

        } else {
            // At higher counts the tutorial is skipped, and this screen closes once the main
            // screen is requested.
            viewModel.jumpToMain()
            finish()
        }
    }

    /**
     * An empty value means no section has been entered yet.
     */
    var currentSection: String = ""
    /**
     * Returns the time spent as a percentage of the section's length, with no clamping. For
     * example, 9175 ms in "Demo" gives 50, and a longer stay can exceed 100. Unknown or empty
     * sections give 0.
     */
    fun getSectionPlayCompletion(): Int {
        val stayTime = EventPoster.popEventTime("stay_tutorial_section")
        return when (currentSection) {
            "Demo" -> (stayTime * 100 / 18350).toInt()
            "connect" -> (stayTime * 100 / (29700)).toInt()
            "adjust" -> (stayTime * 100 / 18020).toInt()
            "shoot" -> (stayTime * 100 / 12930).toInt()
            else -> 0
        }
    }

    var player: VideoEditorWrapper? = null
    var entranceCount = 0
    /**
     * When false, onProgressChanged returns before any section tracking.
     */
    var trackingEnabled = true
    override fun onPause() {
        super.onPause()
        // In the skip branch player is null, so this and onResume do nothing.
        player?.editor?.pause()
    }

    override fun onResume() {
        super.onResume()
        player?.play()
    }
    override fun onReleaseResources() {
        super.onReleaseResources()
        // The editor is stopped before the wrapper is released. Nulling the field makes later
        // resume or delayed calls no-ops.
        player?.editor?.stop()
        player?.release()
        player = null
    }
}
