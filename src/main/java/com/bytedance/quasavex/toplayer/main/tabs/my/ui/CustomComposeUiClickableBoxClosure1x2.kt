/*
 * Counts taps in shared Compose state and calls showDialog once a counting run reaches eight taps,
 * then resets both counter and flag.
 */
package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.fragment.app.FragmentActivity

/**
 * Counts taps while the timer runs and opens the dialog on the eighth tap.
 */
class CustomComposeUiClickableBoxClosure1x2(
    private val activity: FragmentActivity,
    private val timerRunning: MutableState<Boolean>,
    private val clickCount: MutableState<Int>
) : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
        if (timerRunning.value) {
            clickCount.value++
            if (clickCount.value == 8) {
                timerRunning.value = false
                clickCount.value = 0
                showDialog(activity)
            }
        } else {
            // The tap that starts a run counts as the first, so seven more taps while timerRunning
            // stays true open the dialog; in this class only the eighth tap clears timerRunning.
            clickCount.value = 1
            timerRunning.value = true
        }
    }
}
