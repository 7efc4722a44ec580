/*
 * Shows the just-recorded video for review, with a caution drawer on the end side and analytics
 * around the visit. initContent wires the buttons, sets up the drawer and its fragment, and binds
 * drawerState so that setting it opens or closes the drawer. It then reads the video path and
 * settings from the intent, starts playback, and stores a start time. onReleaseResources pops that
 * start time into the stay event along with play statistics. A back press leaves only once isSaved
 * is true; otherwise it shows an exit confirm dialog.
 */
package com.quasavex.mrc.business.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import com.quasavex.assistantphone.R
import app.common.ui.view.click.setOnClickListenerWrapped
import com.quasavex.mrc.base.ui.activity.BaseDbActivity
import com.quasavex.mrc.business.ui.dialog.TipConfirmDialog
import com.quasavex.mrc.business.ui.fragment.CautionFragment
import com.quasavex.mrc.business.utils.CommonUtils
import com.quasavex.mrc.business.utils.EventPoster
import com.quasavex.mrc.business.utils.PathGenerator
import com.quasavex.mrc.databinding.ActivityMrcPreviewBinding
import preview.dialog.PosterClickListener
import preview.dialog.PreviewBackClickListener as TopLeftClickListener
import preview.dialog.PreviewConfirmDialog
import preview.dialog.PreviewFlagClickListener
import preview.dialog.PreviewSaveClickListener as SaveVideoClickListener

/**
 * MrcPreviewActivity 提供录制结束预览相关功能
 */
class MrcPreviewActivity : BaseDbActivity<ActivityMrcPreviewBinding>() {
    /**
     * Assigned from the binding in initContent; both the drawer listener and the drawerState
     * observer use it.
     */
    lateinit var drawerLayout: DrawerLayout
    /**
     * Starts false, and the observer in initContent also receives this first value, so the drawer
     * is closed at start; true opens the end drawer, and false closes it with animation.
     */
    val drawerState = MutableLiveData(false)
    /**
     * Decides what a back press does and the is_saved flag in the stay event; reset to false in
     * onReleaseResources.
     */
    var isSaved = false
    var videoPath: String? = null
    /**
     * Holds the latest exit dialog, which is replaced on each unsaved back press.
     */
    var confirmDialog: TipConfirmDialog? = null
    /**
     * These three stay 0 unless the video_settings bundle supplies them, and all three are sent
     * with both review events.
     */
    var isGreenScreenOn: Int = 0
    var isMicroOn: Int = 0
    var lagAdjust: Int = 0
    /**
     * Keeps vr_auto when the bundle or its start_type key is missing.
     */
    var startType: String = "vr_auto"

    /**
     * MrcPreviewActivity 显示前的准备
     * 1. 获取录制的视频并播放
     */
    override fun initContent(savedInstanceState: Bundle?) {
        binding.ivTopLeft.setOnClickListenerWrapped(TopLeftClickListener(this))
        binding.ivTopRight.setOnClickListenerWrapped(PreviewFlagClickListener(this))
        binding.tvSaveVideo.setOnClickListenerWrapped(SaveVideoClickListener(this)) // 保存视频
        // 设置 DrawerLayout
        binding.drawerLayout.addDrawerListener(drawerListener)
        // The lock only stops user swipes, so the openDrawer call driven by drawerState still
        // opens it.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.drawerLayout.setScrimColor(Color.TRANSPARENT) // 将蒙层设置成透明
        drawerLayout = binding.drawerLayout
        // replace swaps out any fragment already in drawer_container, so only one caution fragment
        // sits in the drawer.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.drawer_container,
                CautionFragment(PosterClickListener(this), 1)
            )
            .commit()

        drawerState.observe(this) {
            if (it) {
                drawerLayout.openDrawer(GravityCompat.END)
            } else {
                drawerLayout.closeDrawer(GravityCompat.END, true)
            }
        }

        // Without this extra nothing plays, but the player is still attached to the lifecycle
        // below.
        videoPath = intent.getStringExtra("video_path")
        if (videoPath != null) {
            binding.videoPlayer.play(videoPath!!)
        }
        binding.videoPlayer.attachLifecycleOwner(this)
        // Each key falls back to DEFAULT_INT or vr_auto when absent, and with no bundle the field
        // defaults stay.
        val settingsBundle = intent.getBundleExtra("video_settings")
        if (settingsBundle != null) {
            isGreenScreenOn = settingsBundle.getInt("is_green_screen_on", DEFAULT_INT)
            isMicroOn = settingsBundle.getInt("is_micro_on", DEFAULT_INT)
            lagAdjust = settingsBundle.getInt("lag_adjust", DEFAULT_INT)
            startType = settingsBundle.getString("start_type", "vr_auto")
        }

        // 事件：打开使用手册
        EventPoster.postEvent(
            "show_mrc_instruction",
            mapOf("from_stage" to "record_review")
        )

        // Popped in onReleaseResources as the stay_time of stay_mrc_video_review.
        EventPoster.pushEventTime("stay_mrc_video_review")
        EventPoster.postEvent(
            "enter_mrc_video_review",
            mapOf(
                "is_green_screen_on" to isGreenScreenOn,
                "is_micro_on" to isMicroOn,
                "lag_adjust" to lagAdjust,
                "start_type" to startType
            )
        )
    }

    /**
     * Created lazily on first use, when initContent adds it. Opening pushes times for
     * leave_mrc_instruction and stay_mrc_instruction_tab, and closing pops both into their events.
     * is_pop_remind is always 0 and the tab is maneuver.
     */
    private val drawerListener: DrawerLayout.SimpleDrawerListener by lazy {
        object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                drawerView.isClickable = true
                EventPoster.pushEventTime("leave_mrc_instruction")
                EventPoster.postEvent(
                    "click_mrc_instruction",
                    mapOf("from_stage" to "record_review", "is_pop_remind" to 0)
                )
                EventPoster.pushEventTime("stay_mrc_instruction_tab")
                EventPoster.postEvent(
                    "enter_mrc_instruction_tab",
                    mapOf(
                        "from_stage" to "record_review",
                        "tab_name" to "maneuver",
                        "enter_type" to "auto"
                    )
                )
            }

            override fun onDrawerClosed(drawerView: View) {
                EventPoster.postEvent(
                    "stay_mrc_instruction_tab",
                    mapOf(
                        "from_stage" to "record_review",
                        "tab_name" to "maneuver",
                        "enter_type" to "auto",
                        "stay_time" to EventPoster.popEventTime("stay_mrc_instruction_tab")
                    )
                )
                EventPoster.postEvent(
                    "leave_mrc_instruction",
                    mapOf(
                        "is_pop_remind" to 0,
                        "from_stage" to "record_review",
                        "stay_time" to EventPoster.popEventTime("leave_mrc_instruction")
                    )
                )
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                drawerLayout.bringChildToFront(drawerView)
                drawerLayout.requestLayout()
            }
        }
    }

    /**
     * 返回键的处理：
     * 若视频已保存，设置 RESULT_OK 后返回;
     * 若视频未保存，弹出确认退出的 Dialog
     */
    override fun onBackPressed() {
        // With isSaved true, the back press completes with RESULT_OK; otherwise this method does
        // not close the screen and leaves that to the dialog.
        if (isSaved) {
            setResult(RESULT_OK)
            super.onBackPressed()
        } else {
            val title = CommonUtils.getResString(R.string.preview_quite_affirm_tittle)
            val content = CommonUtils.getResString(R.string.preview_quite_affirm_detail)
            val negative = CommonUtils.getResString(R.string.alert_cancel)
            val positive = CommonUtils.getResString(R.string.alert_quite)
            // PreviewConfirmDialog receives this activity and the four strings, and the
            // TipConfirmDialog wrapping it is kept in confirmDialog.
            val dialog = TipConfirmDialog(
                PreviewConfirmDialog(
                    this,
                    title,
                    content,
                    negative,
                    positive
                )
            )
            dialog.show(this)
            confirmDialog = dialog
        }
    }

    /**
     * Posts the review stay event with play statistics first, then detaches the player, resets
     * isSaved and clears the record caches.
     */
    override fun onReleaseResources() {
        super.onReleaseResources()

        // The progress is a whole-number percentage, for example 90 when most of the video was
        // watched.
        val ratio = binding.videoPlayer.progress.toInt()
        val duration = binding.videoPlayer.duration
        // Play time is that percentage of the duration, for example 50 percent of a duration of
        // 30000 gives 15000.
        val playTime = (duration * binding.videoPlayer.progress / 100).toInt()

        // play_progress is truncated while play_time uses the full progress, so 33.7 percent of
        // 30000 gives a ratio of 33 but a play time of 10110.
        EventPoster.postEvent(
            "stay_mrc_video_review",
            mapOf(
                "is_green_screen_on" to isGreenScreenOn,
                "is_micro_on" to isMicroOn,
                "lag_adjust" to lagAdjust,
                "start_type" to startType,
                "is_saved" to if (isSaved) 1 else 0,
                "stay_time" to EventPoster.popEventTime("stay_mrc_video_review"),
                "play_time" to playTime,
                "video_time" to duration,
                "play_progress" to ratio
            )
        )
        // Pairs with attachLifecycleOwner in initContent.
        binding.videoPlayer.detachLifecycleOwner(this)
        isSaved = false
        PathGenerator.clearRecordVideoCaches()
    }

    override fun getLayoutId(): Int = R.layout.activity_mrc_preview

    companion object {
        /**
         * Fallback for the three int settings when a key is absent from the bundle.
         */
        const val DEFAULT_INT = 0
    }
}
