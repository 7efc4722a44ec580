/*
 * Makes room below a view on the card-bin page. When the space under the view is smaller than the
 * height of A, it sizes l0 to fill the gap and shows it, and can scroll a0 afterwards.
 */
package app.bindcard.listener;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

import app.anim.ToastUtils2;

public class KeyboardLayoutAdjuster implements Runnable {
    private final GaltaNorCardBinActivity activity;
    private final View view;
    private final boolean scrollToBottom;

    public KeyboardLayoutAdjuster(GaltaNorCardBinActivity activity, View view, boolean scrollToBottom) {
        this.activity = activity;
        this.view = view;
        this.scrollToBottom = scrollToBottom;
    }

    @Override
    public void run() {
        int keyboardHeight = activity.A.getHeight();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The space left is screen height minus view height minus the view's top in the window.
        // For example, a screen of 2000 with a 100-tall view at y 1500 leaves 400, so a
        // keyboardHeight of 600 triggers the change; otherwise nothing is touched.
        if (ToastUtils2.getScreenHeight(activity) - view.getHeight() - location[1] < keyboardHeight) {
            // The margin is v0's bottom margin less 12dp in pixels. For example, a 60px margin
            // with 12dp = 36px gives 24, so l0 becomes 600 - 24 = 576.
            int bottomMargin = ((RelativeLayout.LayoutParams) activity.v0.getLayoutParams()).bottomMargin - ToastUtils2.dpToPx(activity.getContext(), 12.0f);
            int newHeight = keyboardHeight - bottomMargin;
            activity.l0.getLayoutParams().height =newHeight;
            activity.l0.setVisibility(View.VISIBLE);
            if (scrollToBottom) {
                // The scroll is posted to a new Handler, so it runs in a later message after this
                // run returns; the calling thread needs a Looper.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        activity.a0.scrollTo(0, 500);
                    }
                });
            }
        }
    }
}
