/*
 * Adds the abstract operations that every media chooser fragment must provide, on top of the
 * shared context and the chooser constants, click handling and tab contracts. These cover
 * refreshing its list and buttons, preview updates, performance monitoring, and back and
 * drag-dismiss handling.
 */
package com.bytedance.mediachooser.gallery.page

import android.content.Intent

import com.bytedance.mediachooser.baseui.OnClickActionListener
import com.bytedance.mediachooser.common.ImageChooserConstants
import com.bytedance.mediachooser.monitor.McPerformanceMonitor
import com.bytedance.mediachooser.tab.ITabFragment

abstract class BaseMediaChooserFragment(mediaChooserContext: MediaChooserContext) : AbsMediaFragment(mediaChooserContext),
    ImageChooserConstants, OnClickActionListener, ITabFragment {

    abstract fun refreshAdapter()

    abstract fun isAlbumContainerVisible(): Boolean

    /**
     * Callers may omit isHideFaceDetection, which then defaults to false.
     */
    abstract fun refreshBtnStatus(isViewStatus: Boolean, isHideFaceDetection: Boolean = false)

    abstract fun updateForPreview(intent: Intent)

    abstract fun setPerformanceMonitor(performanceMonitor: McPerformanceMonitor)

    abstract fun onBackPressed()

    abstract fun onDragDismiss()

}
