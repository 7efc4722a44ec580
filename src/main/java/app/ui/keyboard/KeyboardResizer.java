/*
 * Resizes an activity's content view while the soft keyboard is shown, by comparing the visible
 * window frame with the root view's height on every global layout. The constructor must run after
 * setContentView, since it takes the content frame's first child and casts its layout params to
 * FrameLayout.LayoutParams.
 */
package app.ui.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.bytedance.common.utility.UIUtils;

public class KeyboardResizer {
    public View contentView;
    /**
     * Layout height at construction, restored whenever the keyboard is judged hidden.
     */
    public int originalHeight;
    public int lastVisibleHeight;
    public FrameLayout.LayoutParams contentParams;

    public KeyboardResizer(Activity activity) {

        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView
                .getLayoutParams();
        originalHeight = contentParams.height;
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Work is done only when the visible height changed since the last pass, so the
        // requestLayout below does not trigger endless resizing.
        if (usableHeightNow != lastVisibleHeight) {
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A shrink of more than a quarter of the root height counts as a keyboard, e.g. root
            // 2000 and visible 1200 differ by 800 > 500, giving height 1200 plus the status bar
            // height.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {

                // keyboard probably just became visible
                contentParams.height = usableHeightSansKeyboard
                        - heightDifference
                        + UIUtils.getStatusBarHeight(contentView.getContext());
            } else {
                contentParams.height = originalHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = usableHeightNow;
        }
    }
}
