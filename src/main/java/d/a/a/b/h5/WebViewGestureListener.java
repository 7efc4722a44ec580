/*
 * Gesture listener for GaltaNorH5Activity. A double tap animates the scroll position of a WebView
 * taken from the activity back to the top.
 */
package d.a.a.b.h5;

import android.animation.ObjectAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.android.ttcjpaysdk.base.h5.GaltaNorH5Activity;

public class WebViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final GaltaNorH5Activity activity;
    public WebViewGestureListener(GaltaNorH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        WebView wv = activity.W.a_4;
        // The animator drives setScrollY from the current offset to 0 over 200 ms, for example
        // 1500 down to 0. The superclass result is returned, which is false for
        // SimpleOnGestureListener, so the tap is not marked as consumed.
        ObjectAnimator.ofInt(wv, "scrollY",
                wv.getScrollY(), 0).setDuration(200).start();
        return super.onDoubleTap(e);
    }
}
