// Stand-in for the pay SDK's amount keyboard: the digit keyboard.
package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CJPayAmountKeyboardView extends CJPayKeyboardView {
    public CJPayAmountKeyboardView(Context context) {
        super(context);
    }

    public CJPayAmountKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
