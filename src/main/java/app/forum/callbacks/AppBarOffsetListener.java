/*
 * Mirrors the app bar's collapse distance into ForumBoardDetailActivity state. Nothing runs unless
 * the offset changed: it then stores the absolute offset, allows pull-to-refresh only while the
 * bar is fully expanded, and shows the compact header bar once the collapse passes the threshold.
 */
package app.forum.callbacks;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.quasavex.assistant.forum.ui.ForumBoardDetailActivity;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final ForumBoardDetailActivity activity;
    public final int scrollThreshold;

    public AppBarOffsetListener(ForumBoardDetailActivity activity, int scrollThreshold) {
        this.activity = activity;
        this.scrollThreshold = scrollThreshold;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The layout reports zero or negative offsets while collapsing; the absolute value makes
        // larger mean more collapsed, e.g. -120 becomes 120.
        verticalOffset = Math.abs(verticalOffset);
        if (activity.headerOffset != verticalOffset) {
            activity.headerOffset = verticalOffset;
            if (activity.refreshLayout != null) {
                activity.refreshLayout.setEnabled(verticalOffset <= 0);
            }
            // Strictly greater: with a threshold of 200, offset 200 keeps the header hidden and
            // 201 shows it.
            boolean showHeader = verticalOffset > scrollThreshold;
            activity.showHeaderBar = showHeader;
            if (activity.mBarHeader != null) activity.mBarHeader.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        }
    }
}
