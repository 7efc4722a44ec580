// Stand-in for the pay SDK's accessible digit keyboard: the digit keyboard.
package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CJPayTalkbackKeyboardView extends CJPayKeyboardView {
    public CJPayTalkbackKeyboardView(Context context) {
        super(context);
    }

    public CJPayTalkbackKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The keyboard's listener, as the pages name it on this class. */
    public interface OnKeyListener extends CJPayKeyboardView.OnKeyListener {
    }
}
