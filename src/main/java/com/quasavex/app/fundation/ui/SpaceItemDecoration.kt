/*
 * Item decoration that sets horizontal offsets by item position, only for a horizontal
 * LinearLayoutManager; each branch sets left and right to zero.
 */
package com.quasavex.app.fundation.ui

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With any other layout manager, or none, the offsets are left untouched.
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return

        if (layoutManager.orientation == LinearLayoutManager.HORIZONTAL) {
            when (layoutManager.getPosition(view)) {
                0 -> {
                    outRect.left = 0
                    outRect.right = 0
                }
                // This compares against attached child views, not adapter items; position 0 always
                // takes the first branch.
                parent.childCount - 1 -> {
                    outRect.left = 0
                    outRect.right = 0
                }
                else -> {
                    outRect.left = 0
                    outRect.right = 0
                }
            }
        }
    }

}
