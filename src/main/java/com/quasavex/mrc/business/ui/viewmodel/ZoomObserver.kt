/*
 * Maps each observed flag to a zoom level, true to 1 and false to 0, through MainVM.setCameraZoom.
 */
package com.quasavex.mrc.business.ui.viewmodel

import androidx.lifecycle.Observer
import connect.calibration.RecordPanelController

internal class ZoomObserver(private val recordPageData: RecordPanelController) : Observer<Boolean> {

    override fun onChanged(isZoom: Boolean) {
        recordPageData.vm.setCameraZoom(if (isZoom) 1 else 0)
    }
}
