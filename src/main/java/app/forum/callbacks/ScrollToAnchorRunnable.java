/*
 * Runnable that places a popup relative to an anchor view's top-right corner. It reads the
 * anchor's on-screen location at run time, then adjusts that position by the stored offsets and
 * fixed dp margins.
 */
package app.forum.callbacks;

import android.app.Activity;
import android.view.View;

import com.quasavex.assistant.forum.ui.ArticleDetailActivity;

import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

import app.utils.AppUtilsKt;

public final class ScrollToAnchorRunnable implements Runnable {
    public final ArticleDetailActivity activity;
    public final View anchorView;
    /**
     * Buffer that getLocationOnScreen fills with the anchor's x and y, so it must hold at least
     * two ints.
     */
    public final int[] location;
    public final int offsetX;
    public final int offsetY;
    public final BasePopupWindow popup;

    public ScrollToAnchorRunnable(ArticleDetailActivity activity, View anchorView, int[] location, int offsetX,
                           int offsetY, BasePopupWindow popup) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.location = location;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.popup = popup;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        View anchor = this.anchorView;
        int[] location = this.location;
        int offsetX = this.offsetX;
        int offsetY = this.offsetY;
        BasePopupWindow popup = this.popup;


        Objects.requireNonNull(activity);
        anchor.getLocationOnScreen(location);
        int margin = AppUtilsKt.dpToPx(activity.getApplicationContext(), 8.0F);
        // 锚点右上角
        int rightX = location[0] + anchor.getWidth();
        int topY = location[1];
        // The x value is the right edge minus offsetX plus 8dp minus 11dp, a net 3dp to the left;
        // at density 1, a right edge of 300 and an offsetX of 100 give 197.
        int showX = rightX - offsetX;
        showX += margin; // 8dp
        showX -= AppUtilsKt.dpToPx(activity.getApplicationContext(), 11.0F);
        int showY = topY - offsetY;

        // The y value passed is topY minus offsetY plus 8dp; at density 1, a topY of 500 and an
        // offsetY of 40 give 468.
        popup.F(showX, showY + margin);
    }
}
