/*
 * Handles clicks on the splash screen. The voice icon toggles the player between muted and full
 * volume and swaps its image. The skip button posts two analytics events, increments a stored
 * counter, opens the main screen and finishes the splash with a retract animation. jumpToMain
 * opens the main screen only when both the serial number and the IP are present.
 */
package com.quasavex.mrc.business.ui.viewmodel

import android.content.Intent
import android.view.View
import com.quasavex.assistantphone.R
import com.quasavex.mrc.base.ui.viewmodel.BaseViewModel
import com.quasavex.mrc.business.ui.activity.MrcMainActivity
import com.quasavex.mrc.business.ui.activity.MrcSplashActivity
import com.quasavex.mrc.business.utils.EventPoster
import app.util.screen.storage.MmkvStore
import org.json.JSONObject

class SplashVM : BaseViewModel() {

    val activity = lazy { activityRef?.get() as MrcSplashActivity }

    val splashActivity: MrcSplashActivity
        get() = activity.value

    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_voice -> {
                val splashActivity = splashActivity
                // Null when there is no player; a missing editor counts as full volume 1f.
                var volume = splashActivity.player?.let {
                    it.editor?.getVolume(it.trackId, 0, 0) ?: 1f
                }
                // Only exactly 0f counts as muted. 0f becomes 1f with the voice-on icon; any other
                // value, or no player at all, becomes 0f with the voice-off icon.
                val muteState = volume == 0f
                volume = if (muteState) 1f else 0f
                splashActivity.player?.setVolume(volume)
                val imageId = if (muteState) R.drawable.vector_ic_voice_on else R.drawable.vector_ic_voice_off
                splashActivity.binding.splashImage.setImageResource(imageId)
            }
            R.id.tv_skip -> {
                val splashActivity = splashActivity
                // Turned off before the section data is read for the skip event.
                splashActivity.trackingEnabled = false
                val eventParam = mapOf(
                    "section_name" to splashActivity.currentSection,
                    "section_play_completion" to splashActivity.getSectionPlayCompletion()
                )
                EventPoster.postEvent("stay_tutorial_section", eventParam)
                // Read-then-write counter: a stored 2 becomes 3, and play_cnt reports 3.
                val times = MmkvStore.getStore("app_state_first").getInt("enter_mrc_main", 0)
                MmkvStore.getStore("app_state_first").put("enter_mrc_main", times + 1)
                val eventParam2 = mapOf(
                    "play_cnt" to times + 1,
                    "stay_time" to EventPoster.popEventTime("end_tutorial")
                )
                EventPoster.postEvent("end_tutorial", eventParam2)
                // May return without starting anything, but the splash still finishes below.
                jumpToMain()
                splashActivity.finish()
                // 0 means no enter animation for the incoming screen.
                splashActivity.overridePendingTransition(0, R.anim.retract_to_right_top)
            }
        }
    }

    fun jumpToMain() = splashActivity.run {
        // Either null ends the run early, so no activity starts and no start_mrc_process event is
        // posted; deviceName is not checked.
        serialNumber ?: return@run
        deviceIp ?: return@run
        startActivity(
            Intent(this, MrcMainActivity::class.java)
                .apply {
                    putExtra("sn", serialNumber)
                    putExtra("ip", deviceIp)
                    putExtra("device_name", deviceName)
                }
        )
        EventPoster.postEvent("start_mrc_process", null as JSONObject?)
    }
}
