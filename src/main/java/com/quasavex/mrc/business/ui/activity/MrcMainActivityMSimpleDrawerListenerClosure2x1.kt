/*
 * Reacts to the main screen's drawer opening, closing and sliding, with the behaviour picked by
 * the view model's current state. In lecture state, opening stores start times under two keys and
 * posts the enter events. Closing pops those same keys into the stay_time of the matching events,
 * so each open should pair with one close. In sensor state, the sensor controller is enabled while
 * the drawer is open and disabled once it closes.
 */
package com.quasavex.mrc.business.ui.activity

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.quasavex.mrc.business.ui.viewmodel.MainVM
import com.quasavex.mrc.business.utils.EventPoster

/**
 * Reads the activity's view model, drawerLayout and firstLaunchFlag at every callback, so each
 * event carries the values current when it fires.
 */
class MrcMainActivityMSimpleDrawerListenerClosure2x1(val activity: MrcMainActivity) :
    DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        // A clickable drawer takes the taps made on it, so they do not fall through to the content
        // underneath.
        drawerView.isClickable = true
        if (activity.viewModel.state.value == MainVM.lectureState) {
            EventPoster.pushEventTime("leave_mrc_instruction")
            EventPoster.postEvent("click_mrc_instruction", mapOf("from_stage" to "connect", "is_pop_remind" to activity.firstLaunchFlag))
            EventPoster.pushEventTime("stay_mrc_instruction_tab")
            EventPoster.postEvent("enter_mrc_instruction_tab", mapOf("from_stage" to "connect", "tab_name" to "lecture", "enter_type" to "auto"))
        } else if (activity.viewModel.state.value == MainVM.sensorState) {
            activity.viewModel.sensorController.setSensorEnabled(true)
        }
    }

    override fun onDrawerClosed(drawerView: View) {
        if (activity.viewModel.state.value == MainVM.lectureState) {
            EventPoster.postEvent("stay_mrc_instruction_tab", mapOf("from_stage" to "connect", "tab_name" to "lecture", "enter_type" to "auto", "stay_time" to EventPoster.popEventTime("stay_mrc_instruction_tab")))
            EventPoster.postEvent("leave_mrc_instruction", mapOf("is_pop_remind" to activity.firstLaunchFlag, "from_stage" to "connect", "stay_time" to EventPoster.popEventTime("leave_mrc_instruction")))
        } else if (activity.viewModel.state.value == MainVM.sensorState) {
            activity.viewModel.sensorController.setSensorEnabled(false)
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // Runs on every slide step, raising the drawer above its siblings and laying out again so
        // it draws on top while it moves.
        activity.drawerLayout.bringChildToFront(drawerView)
        activity.drawerLayout.requestLayout()
    }
}
