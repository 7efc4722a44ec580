/*
 * Configures the popup's sheet behavior once layout is done, then shows it. onGlobalLayout takes
 * its height from SparkPopup.getShowHeight. Self-adaptive popups instead copy the container's
 * measured height into the schema when preloading, hide the root and finish in a posted runnable.
 * Other popups pick one of three private setups by that height and the drag settings, each writing
 * values on popup.behavior, then animate in and refresh the popup height.
 */
package com.bytedance.hybrid.spark.page

import android.view.View
import android.view.ViewTreeObserver
import com.bytedance.hybrid.spark.api.IPopupAnimator
import com.bytedance.lynx.spark.schema.consts.SparkSchemaConst
import com.bytedance.lynx.spark.schema.util.ResUtil

class SparkPopupOnViewCreatedClosure2(val popup: SparkPopup) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // calculate the height the popup is shown with
        val realHeight = SparkPopup.getShowHeight(
            popup.dialogWindow,
            popup.activity,
            popup.schemaParam,
            popup
        )
        if (popup.schemaParam.selfAdaptiveHeight) {
            if (popup.preloadSparkViewOnFirstScreen) {
                // The laid-out container height replaces the schema height, and peek stays one
                // pixel under drag, so a container of 600 with a top view of 40 gives peek 639 and
                // drag 640.
                popup.schemaParam.height = popup.popupContainer.measuredHeight
                popup.behavior.peekHeight = popup.schemaParam.height + popup.popupTopViewHeight - 1
                popup.behavior.dragHeight = popup.schemaParam.height + popup.popupTopViewHeight
                popup.refreshPopupHeight(broadcast = true)
            }
        } else {
            // A non-positive show height falls back to the full screen height minus the top
            // margin.
            if (realHeight <= 0) {
                maximizePopup()
            } else {
                // Only gesture-draggable popups shorter than the schema drag height start at peek
                // and can be pulled up to it.
                if (popup.schemaParam.dragByGesture && realHeight < popup.schemaParam.dragHeight) {
                    minimizePopupWithAnimation(realHeight)
                } else {
                    maximizePopupWithAnimation(realHeight)
                }
            }
        }
        if (popup.schemaParam.selfAdaptiveHeight) {
            popup.popupRoot.visibility = View.GONE
            popup.popupContainer.post(SparkPopupOnViewCreatedClosure2x5(this))
        } else {
            popup.animatorParamHandler.show(
                popup.sparkContext?.getDependency(IPopupAnimator::class.java),
                popup.schemaParam.height,
                SparkPopupOnViewCreatedClosure2x6
            )
        }

        // The self-adaptive path has already refreshed with broadcast, and only when preloading.
        if (!popup.schemaParam.selfAdaptiveHeight) {
            popup.refreshPopupHeight()
        }
    }

    private fun maximizePopup() {
        // Peek sits one pixel below the new drag height: screen height minus the top margin.
        popup.behavior.dragHeight = ResUtil.getRealScreenHeight(popup.dialogWindow) -
            popup.getCurrentMinMarginTop(4)
        popup.behavior.peekHeight = popup.behavior.dragHeight - 1
        popup.behavior.skipCollapsed = true
        popup.behavior.state = 3
    }

    private fun minimizePopupWithAnimation(realHeight: Int) {
        popup.behavior.peekHeight =
            (realHeight + popup.popupTopViewHeight).let {
                // A non-positive sum gives peek 0; otherwise peek is capped at the screen height,
                // so 2500 on a 2400 screen gives 2400.
                if (it > 0) it.coerceAtMost(ResUtil.getRealScreenHeight(popup.dialogWindow)) else 0
            }
        popup.behavior.dragHeight = popup.schemaParam.dragHeight
        popup.behavior.dragUpThreshold = popup.schemaParam.dragUpThreshold
        // Zero means unset and falls back to values derived from peek: drag 1200 and peek 500 give
        // drag-down 700, drag-down-close 800 and peek-down-close 100.
        popup.behavior.dragDownThreshold = popup.schemaParam.dragDownThreshold.takeIf {
            it != 0
        } ?: (popup.behavior.dragHeight - popup.behavior.peekHeight)
        popup.behavior.dragDownCloseThreshold = popup.schemaParam.dragDownCloseThreshold.takeIf {
            it != 0
        } ?: (popup.behavior.dragHeight - (popup.behavior.peekHeight * 0.8).toInt())
        popup.behavior.peekDownCloseThreshold = popup.schemaParam.peekDownCloseThreshold.takeIf {
            it != 0
        } ?: (popup.behavior.peekHeight * 0.2).toInt()
        popup.behavior.state = 4
        popup.behavior.skipCollapsed = !popup.schemaParam.dragBack
    }

    private fun maximizePopupWithAnimation(realHeight: Int) {
        popup.behavior.peekHeight = (realHeight + popup.popupTopViewHeight) - 1
        popup.behavior.dragHeight = popup.schemaParam.dragHeight
        popup.behavior.skipCollapsed = true
        popup.behavior.dragDownCloseThreshold = popup.schemaParam.dragDownCloseThreshold.takeIf {
            it !=0
        } ?: SparkSchemaConst.Value.Shape.DEFAULT_DRAG_DOWN_THRESHOLD
        popup.behavior.state = 3
        // Dragging is switched on only for hideable sheets; otherwise draggable keeps its value.
        if (popup.behavior.isHideable) {
            popup.behavior.draggable = true
        }
    }
}
