// Stand-in for the pay SDK's amount keyboard: the digit keyboard with a decimal point and a Done key that can be turned off.
package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

public class CJPayAmountKeyboardView extends CJPayKeyboardView {
    /** Told when Done is pressed. */
    public interface a {
        void a();
    }

    public final Button doneButton;
    public a doneListener;

    public CJPayAmountKeyboardView(Context context) {
        this(context, null);
    }

    public CJPayAmountKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button dot = (Button) ((ViewGroup) getChildAt(3)).getChildAt(0);
        dot.setText(".");
        dot.setEnabled(true);
        dot.setOnClickListener(v -> {
            if (onKeyListener != null) {
                onKeyListener.onInput(".");
            }
        });
        doneButton = new Button(context);
        doneButton.setText(android.R.string.ok);
        doneButton.setOnClickListener(v -> {
            if (doneListener != null) {
                doneListener.a();
            }
        });
        addView(doneButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnDoneListener(a listener) {
        this.doneListener = listener;
    }

    public void setEnableDone(boolean enable) {
        doneButton.setEnabled(enable);
    }
}
