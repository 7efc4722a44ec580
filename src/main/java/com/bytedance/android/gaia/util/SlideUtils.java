/*
 * Reads and replaces the private OverScroller inside an androidx ViewDragHelper through a
 * reflective field cached in a static. It also toggles the visibility of SlideFrameLayout children
 * that an opaque top view fully covers. getScroller and setScroller both go through
 * getScrollerOfViewDragHelper, so the field lookup always happens before any access.
 * setAllChildrenVisible restores to VISIBLE the children that updateObscuredViewsVisibility made
 * INVISIBLE.
 */
package com.bytedance.android.gaia.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.customview.widget.ViewDragHelper;

import com.bytedance.android.gaia.activity.slideback.SlideFrameLayout;

import java.lang.reflect.Field;

public final class SlideUtils {

    /**
     * Cached accessible field; it stays null while no lookup has succeeded.
     */
    private static Field sScrollerOfViewDragHelper;

    private SlideUtils() {

    }

    public static OverScroller getScroller(ViewDragHelper viewDragHelper) {
        if (viewDragHelper == null) {
            return null;
        }

        OverScroller scroller = null;
        Field scrollerField = getScrollerOfViewDragHelper();
        if (scrollerField != null) {
            try {
                // Returns null when the helper is null, no field was found, the value is not an
                // OverScroller, or access fails.
                Object object = scrollerField.get(viewDragHelper);
                if (object instanceof OverScroller) {
                    scroller = (OverScroller) object;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return scroller;
    }

    public static Field getScrollerOfViewDragHelper() {
        if (sScrollerOfViewDragHelper != null) {
            return sScrollerOfViewDragHelper;
        }

        Field scroller = null;
        try {
            // The field name scroller is tried first and mScroller second; the first one that
            // exists is used.
            scroller = ViewDragHelper.class.getDeclaredField("scroller");
            scroller.setAccessible(true);
        } catch (NoSuchFieldException ignored) {
        }

        if (scroller == null) {
            try {
                scroller = ViewDragHelper.class.getDeclaredField("mScroller");
                scroller.setAccessible(true);
            } catch (NoSuchFieldException ignored) {
            }
        }

        // A failed lookup stores null, so the next call repeats both lookups.
        sScrollerOfViewDragHelper = scroller;

        return sScrollerOfViewDragHelper;
    }

    public static void setAllChildrenVisible(ViewGroup viewGroup) {
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = viewGroup.getChildAt(i);
            // Only INVISIBLE children change; GONE ones stay GONE.
            if (child.getVisibility() == View.INVISIBLE) {
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void setScroller(OverScroller overScroller, ViewDragHelper viewDragHelper) {
        if (overScroller == null || viewDragHelper == null) {
            return;
        }

        Field scrollerField = getScrollerOfViewDragHelper();
        if (scrollerField != null) {
            try {
                // Replaces the helper's scroller in place. Null arguments or a missing field leave
                // it unchanged.
                scrollerField.set(viewDragHelper, overScroller);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static void updateObscuredViewsVisibility(View topView, SlideFrameLayout slideFrameLayout) {
        final int leftBound = slideFrameLayout.getPaddingLeft();
        final int rightBound = slideFrameLayout.getWidth() -
                slideFrameLayout.getPaddingRight();
        final int topBound = slideFrameLayout.getPaddingTop();
        final int bottomBound = slideFrameLayout.getHeight() -
                slideFrameLayout.getPaddingBottom();
        final int left;
        final int right;
        final int top;
        final int bottom;
        // A null or non-opaque top view gives an empty 0,0,0,0 rectangle, which covers only
        // children whose clamped bounds collapse to the origin.
        if (topView != null && viewIsOpaque(topView)) {
            left = topView.getLeft();
            right = topView.getRight();
            top = topView.getTop();
            bottom = topView.getBottom();
        } else {
            left = right = top = bottom = 0;
        }
        final int childCount = slideFrameLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = slideFrameLayout.getChildAt(i);

            // Children after topView are never touched.
            if (child == topView) {
                // There are still more children above the top view, but they're
                // still underneath the top view's translucent region. We can't
                // adjust visibilities.
                break;
            }
            // Child bounds are clipped to the padded area first, so parts outside the padding do
            // not keep a child visible. Example: in a 1080x1920 layout without padding, with an
            // opaque top view at 0,0,1080,1920, a child at 0,0,1200,1920 clamps to 1080 on the
            // right and is hidden.
            int clampedChildLeft = Math.max(leftBound, child.getLeft());
            int clampedChildTop = Math.max(topBound, child.getTop());
            int clampedChildRight = Math.min(rightBound, child.getRight());
            int clampedChildBottom = Math.min(bottomBound, child.getBottom());

            final int vis;
            if (clampedChildLeft >= left && clampedChildTop >= top &&
                    clampedChildRight <= right && clampedChildBottom <= bottom) {
                vis = View.INVISIBLE;
            } else {
                vis = View.VISIBLE;
            }
            // Every child before the top view gets an explicit value, so a GONE child becomes
            // VISIBLE or INVISIBLE.
            child.setVisibility(vis);
        }
    }

    public static boolean viewIsOpaque(View v) {
        // Relies only on View.isOpaque, so a view with a translucent background never hides the
        // views below it.
        if (v.isOpaque()) {
            return true;
        }
        return false;
    }

}
