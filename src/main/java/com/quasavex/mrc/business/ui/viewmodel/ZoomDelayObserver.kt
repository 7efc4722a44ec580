/*
 * Passes each observed delay value unchanged to the recorder's setCameraDelay, with no range
 * check.
 */
package com.quasavex.mrc.business.ui.viewmodel

import androidx.lifecycle.Observer
import connect.calibration.RecordPanelController

internal class ZoomDelayObserver(
    private val recordPageData: RecordPanelController
) : Observer<Int> {

    override fun onChanged(delay: Int) {
        recordPageData.recorder.setCameraDelay(delay)
    }
}
