/*
 * A debounced click that forwards the tap to the guide's secondary listener, read when the tap
 * happens; if that listener is null, nothing happens.
 */
package app.counter.guide;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.counter.view.FastPayGuideView;

import app.anim.ClickDebouncer;

public class GuideSecondaryClickListener extends ClickDebouncer {
    public final FastPayGuideView guideView;

    public GuideSecondaryClickListener(FastPayGuideView fastPayGuideView) {
        this.guideView = fastPayGuideView;
    }

    @Override
    public void doClick(View v) {
        if (this.guideView.secondaryClickListener != null) {
            this.guideView.secondaryClickListener.onClick(v);
        }
    }
}
