// Stand-in for the pay SDK's password keyboard: the digit keyboard.
package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TalkbackKeyboardNoiseReductionView extends CJPayTalkbackKeyboardView {
    public TalkbackKeyboardNoiseReductionView(Context context) {
        super(context);
    }

    public TalkbackKeyboardNoiseReductionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
