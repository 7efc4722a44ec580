/*
 * Spaces grid cells. Each cell gets a one-dip bottom gap, and the horizontal gaps depend on the
 * cell's column.
 */
package com.bytedance.mediachooser.gallery.view

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mediachooser.utils.dip2pxInt

class MediaItemDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {
    private val spacingRatio = 0.33333334f
    private val dividerPx = 1.dip2pxInt()

    override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
        outRect.bottom = dividerPx
        // For example, with dividerPx 3 the offset is 2. Middle columns get 1 on each side. The
        // first column gets 0 on the left and 2 on the right, and the last column the reverse.
        val offset = (2 * spacingRatio * dividerPx).toInt()
        val cond = position % spanCount
        if (cond == 0) {
            outRect.left = 0
            outRect.right = offset
        } else if (cond == spanCount - 1) {
            outRect.left = offset
            outRect.right = 0
        } else {
            outRect.left = (spacingRatio * dividerPx).toInt()
            outRect.right = (spacingRatio * dividerPx).toInt()
        }
    }
}
