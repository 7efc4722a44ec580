/*
 * A debounced click that forwards the tap to the fast-pay guide's action listener, read at click
 * time; if that listener is null, the tap does nothing.
 */
package app.counter.guide;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.counter.view.FastPayGuideView;

import app.anim.ClickDebouncer;

public class GuideActionClickListener extends ClickDebouncer {
    public final FastPayGuideView guideView;

    public GuideActionClickListener(FastPayGuideView fastPayGuideView) {
        this.guideView = fastPayGuideView;
    }

    @Override
    public void doClick(View v) {
        if (this.guideView.actionClickListener != null) {
            this.guideView.actionClickListener.onClick(v);
        }
    }
}
