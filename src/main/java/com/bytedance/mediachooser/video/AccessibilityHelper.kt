/*
 * Hides a view tree from accessibility services and later restores it: each view's previous
 * importantForAccessibility is saved in a tag before being set to NO, and reset reads that tag
 * back recursively.
 */
package com.bytedance.mediachooser.video

import android.view.View
import android.view.ViewGroup
import com.quasavex.assistantphone.R

internal object AccessibilityHelper {
    @JvmStatic
    fun setUnImportantForAccessibility(view: View?) {
        if (view == null) {
            return
        }
        // The old value is saved before it is overwritten, because reset restores from this tag.
        view.setTag(R.id.important_for_accessibility, view.importantForAccessibility)
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        if (view is ViewGroup) {
            for (i in 0..view.childCount) {
                setUnImportantForAccessibility(view.getChildAt(i))
            }
        }
    }

    @JvmStatic
    fun resetImportantForAccessibility(view: View?) {
        if (view == null) {
            return
        }
        val status = view.getTag(R.id.important_for_accessibility)
        // Views without a saved Int are left untouched, and their children are not visited.
        if (status is Int) {
            view.setTag(R.id.important_for_accessibility, null)
            // The tag is cleared first, and only a recognized constant is written back.
            if (arrayOf(
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO,
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES,
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO,
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                ).toList().contains(status)) {
                view.importantForAccessibility = status
            }
            if (view is ViewGroup) {
                for (i in 0..view.childCount) {
                    resetImportantForAccessibility(view.getChildAt(i))
                }
            }
        }
    }
}
