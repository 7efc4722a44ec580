/*
 * Smooth scroller for a RecyclerView that scrolls slowly and lines the target item's start edge up
 * with the list's start edge on both axes.
 */
package com.android.ttcjpaysdk.base.ui;

import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class GaltaNorRecyclerViewScrollHelper$GaltaNorSmoothScroller extends LinearSmoothScroller {
    protected GaltaNorRecyclerViewScrollHelper$GaltaNorSmoothScroller() {
        // LinearSmoothScroller reads display metrics from its context's resources when
        // constructed, so this wrapper supplies the system resources and callers need no context.
        super(new ContextWrapper(null) {
            @Override
            public Resources getResources() {
                return Resources.getSystem();
            }
        });
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel, scaled by screen density: at 480 dpi this is 500 / 480 ≈ 1.04
        // ms, so a 1000 px scroll takes about a second.
        return 500.0f / ((float) displayMetrics.densityDpi);
    }

    @Override
    public int getVerticalSnapPreference() {
        // -1 is SNAP_TO_START: the target ends flush with the top edge here and the left edge
        // below.
        return -1;
    }

    @Override
    public int getHorizontalSnapPreference() {
        return -1;
    }
}
