// Stand-in for the media chooser SDK's inset (half-screen) chooser container, the bottom sheet the inset behavior moves.
package com.bytedance.mediachooser.insetchooser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InsetMediaChooserView extends FrameLayout {
    public InsetMediaChooserView(Context context) {
        super(context);
    }

    public InsetMediaChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
