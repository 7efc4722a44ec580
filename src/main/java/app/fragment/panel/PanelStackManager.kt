/*
 * Keeps a stack of panel fragments hosted in one container of a FragmentActivity and keeps panel
 * height and vertical offset in step as panels are added, removed or revealed. push either adds a
 * new fragment on top or pops the entries above an already stacked fragment and shows it again,
 * while remove and popAll take entries off the top. Each change begins a fresh
 * FragmentTransaction, applies enter or exit animations, and calls adjustPanelHeight, which hands
 * the current top fragment to PanelAnimator. Heights come from each BaseFragment's defaultHeight.
 */
package app.fragment.panel

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import app.anim.AnimationUtils2
import com.android.ttcjpaysdk.base.framework.BaseFragment
import java.util.Stack
import app.util.CJPayViewUtils as ViewUtils

class PanelStackManager(val activity: FragmentActivity, val containerId: Int) {
    val stack: Stack<Entry> = Stack()
    /**
     * Overwritten by each method that begins a transaction, so it only refers to the most recent
     * one.
     */
    var transaction: FragmentTransaction? = null

    /**
     * fragment is set to null once the entry is removed; hideAnimation is the exit animation used
     * when the fragment's exitAnimation is -1.
     */
    class Entry(var fragment: Fragment?, val showAnimation: Int, var hideAnimation: Int)

    fun peekTop(): Entry? {
        return if (stack.empty()) null else stack.peek()
    }

    fun popTop(): Entry? {
        return if (stack.empty()) null else stack.pop()
    }

    fun push(fragment: Fragment?, showAnimation: Int, hideAnimation: Int) {
        if (fragment == null) {
            return
        }

        // A depth of 1 means the fragment is already on top, so neither branch runs and nothing
        // changes.
        val depth = findDepth(fragment)
        if (depth == -1) {
            val top = Entry(fragment, showAnimation, hideAnimation)
            val targetHeight = (top?.fragment as? BaseFragment)?.defaultHeight ?: -1
            // Called before the entry is pushed, so peekTop still returns the previous panel and
            // PanelAnimator animates from its height to the new one.
            adjustPanelHeight(targetHeight, isPush = false, isSuddenly = showAnimation != 0)
            try {
                transaction = activity.supportFragmentManager.beginTransaction()
                val anim = top.fragment?.let {
                    top.showAnimation
                } ?: 0
                AnimationUtils2.setFragmentAnimations(anim, transaction)
                // Also computed before the push, so stack.peek() is the old top; a 500 dp panel
                // over a 400 dp one gives an offset of 100.
                val offsetHeight = computeOffset(top, anim != 0, false)
                top.fragment?.let {
                    transaction?.add(containerId, it)
                }
                transaction?.commitAllowingStateLoss()
                animateTranslation(top, offsetHeight, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            stack.push(top)
        } else if (depth != 1 && depth > 1) {

            // pop everything above the fragment, then show it again
            for (index in 1 .. depth) {
                if (index == depth) {
                    showEntry(peekTop())
                } else {
                    val top = popTop()
                    if (index == 1) {
                        val targetHeight = (top?.fragment as? BaseFragment)?.defaultHeight ?: -1
                        removeEntry(top, true)
                        adjustPanelHeight(targetHeight, isPush = true, isSuddenly = true)
                    } else {
                        removeEntry(top, false)
                    }
                }
            }
        }
    }

    fun popAll(animate: Boolean) {
        val top = peekTop()
        if (top != null) {
            val topHeight = (top?.fragment as? BaseFragment)?.defaultHeight ?: -1
            while (!stack.isEmpty()) {
                val item = popTop() ?: break
                // Only the entry that was on top when the call began gets the exit animation; the
                // entries beneath it are removed without one.
                if (top == item) {
                    removeEntry(item, animate)
                } else {
                    removeEntry(item, false)
                }
            }
            adjustPanelHeight(topHeight, isPush = true, isSuddenly = animate)
        }
    }

    fun remove(fragment: Fragment, animate: Boolean) {
        // Only the top fragment can be removed here; any other depth, or a fragment not in the
        // stack, returns with nothing changed.
        if (findDepth(fragment) != 1) {
            return
        }

        val top = popTop()
        val targetHeight = (top?.fragment as? BaseFragment)?.defaultHeight ?: -1
        if (top != null) {
            try {
                var transitionAnim = 0
                val topFragment = top.fragment
                transaction = activity.supportFragmentManager.beginTransaction()
                if (!animate || topFragment == null) {
                    // nothing
                } else {
                    transitionAnim = (topFragment as BaseFragment).exitAnimation.takeIf { it != -1 } ?:
                            top.hideAnimation
                    AnimationUtils2.setFragmentAnimations(transitionAnim, transaction)
                }
                // After popTop, stack.peek() is the panel being revealed: removing a 500 dp panel
                // over a 400 dp one gives 100, and an empty stack gives -1, so no slide runs.
                val offset = computeOffset(top, animate && transitionAnim != 0, true)
                animateTranslation(top, offset, true)
                top.fragment?.let {
                    transaction?.remove(it)
                }
                // commitNow applies the removal synchronously, before the newly exposed top is
                // shown; removeEntry uses the asynchronous commit instead.
                transaction?.commitNowAllowingStateLoss()
                top.fragment = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val newTop = peekTop()
        if (newTop != null) {
            showEntry(newTop)
        }
        adjustPanelHeight(targetHeight, isPush = true, isSuddenly = animate)
    }

    // 1 for the top of the stack, -1 if the fragment is not in it
    fun findDepth(fragment: Fragment): Int {
        // The Stack iterates from the bottom, so with three entries a match on the second item
        // gives 3 - 2 + 1 = 2, and the first match from the bottom wins.
        val size = stack.size
        var depth = 0
        for (item in stack) {
            depth++
            if (fragment == item.fragment) {
                return size - depth + 1
            }
        }
        return -1
    }

    /**
     * Removes one entry's fragment in its own transaction without touching the stack; every caller
     * pops the entry first, so computeOffset compares it with the panel that becomes the top.
     */
    fun removeEntry(entry: Entry?, animate: Boolean) {
        if (entry == null) {
            return
        }

        try {
            var transitionAnim = 0
            val entryFragment = entry.fragment
            transaction = activity.supportFragmentManager.beginTransaction()
            if (!animate || entryFragment == null) {
                // nothing
            } else {
                transitionAnim = (entryFragment as BaseFragment).exitAnimation.takeIf { it != -1 } ?:
                        entry.hideAnimation
                AnimationUtils2.setFragmentAnimations(transitionAnim, transaction)
            }
            val offset = computeOffset(entry, animate && transitionAnim != 0, true)
            animateTranslation(entry, offset, true)
            entry.fragment?.let {
                transaction?.remove(it)
            }
            transaction?.commitAllowingStateLoss()
            entry.fragment = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showEntry(entry: Entry?) {
        if (entry == null) {
            return
        }

        try {
            transaction = activity.supportFragmentManager.beginTransaction()
            entry.fragment?.let {
                val anim = entry.showAnimation
                AnimationUtils2.setFragmentAnimations(anim, transaction)
            }
            entry.fragment?.let {
                transaction?.show(it)
            }
            transaction?.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the positive dp difference between the entry's panel and the stack top, or -1 when
     * disabled, when either height is not positive, or when the entry's panel is not the taller
     * one.
     */
    fun computeOffset(entry: Entry, enabled: Boolean, isRemove: Boolean): Int {
        return if (!enabled || entry.fragment == null || stack.isEmpty()) {
            -1
        } else {
            val fragment = entry.fragment as? BaseFragment
            val peekFragment = stack.peek().fragment as? BaseFragment

            val newFragment = if (isRemove) fragment else peekFragment
            val oldFragment = if (isRemove) peekFragment else fragment
            val newHeight = newFragment?.defaultHeight ?: -1
            val oldHeight = oldFragment?.defaultHeight ?: -1
            val offset = if (isRemove) newHeight - oldHeight else oldHeight - newHeight
            if (newHeight <= 0 || oldHeight <= 0 || offset <= 0) {
                -1
            } else offset
        }
    }

    /**
     * isForward true slides the view down from 0 to the offset at once, as on removal; false
     * starts it at the offset and slides it up to 0 from a main-thread post, which only runs if
     * the activity is still available.
     */
    fun animateTranslation(entry: Entry, translationY: Int, isForward: Boolean) {
        val fragment = entry.fragment as? BaseFragment ?: return
        if (translationY > 0 && activity != null) {
            val runnable = Runnable {
                AnimationUtils2.animateProperty(fragment.containerView, "translationY", true,
                        if (isForward) 0f else ViewUtils.dipToPx(translationY.toFloat(), activity).toFloat(),
                        if (isForward) ViewUtils.dipToPx(translationY.toFloat(), activity).toFloat() else 0f,
                        null, 300)
            }

            if (isForward) {
                runnable.run()
            } else {
                Handler(Looper.getMainLooper()).post {
                    if (ViewUtils.isActivityAvailable(activity)) {
                        runnable.run()
                    }
                }
            }
        }
    }

    fun adjustPanelHeight(targetHeight: Int, isPush: Boolean, isSuddenly: Boolean): Boolean {
        // Non-positive heights, such as the -1 used when a fragment is not a BaseFragment, stop
        // here and return false.
        if (targetHeight <= 0) {
            return false
        }

        val top = peekTop()
        val fragment = top?.fragment as? BaseFragment
        return PanelAnimator.animateHeight(activity, fragment, targetHeight, isPush, isSuddenly, object : PanelAnimator.AnimationCallback {
            override fun onPrepare(currentHeight: Int, currentHeightPx: Int, targetHeightPx: Int) {
                // Other stacked panels whose container currently measures exactly the top panel's
                // default height in pixels are set straight to the animation's end height instead
                // of being animated.
                for (item in stack) {
                    val itemFragment = item.fragment as? BaseFragment
                    if (itemFragment != null) {
                        val rootView = itemFragment.containerView
                        if (itemFragment != fragment && rootView != null && rootView.measuredHeight == ViewUtils.dpToPx(currentHeight.toFloat(), activity)) {
                            rootView.layoutParams.height = targetHeightPx
                            rootView.requestLayout()
                        }
                    }
                }
            }

            override fun onSkip() {
                // do nothing
            }

            override fun onEnd(currentHeight: Int, currentHeightPx: Int, targetHeightPx: Int) {
                // do nothing
            }

            override fun onStart(currentHeight: Int, currentHeightPx: Int, targetHeightPx: Int) {
                // do nothing
            }
        })
    }
}
