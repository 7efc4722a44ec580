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

    public OnCloseListener onCloseListener;

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    /** Closes the keyboard: hides it and tells the close listener. */
    public void close() {
        setVisibility(GONE);
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    public void setOnKeyInputListener(OnKeyInputListener listener) {
        setOnKeyListener(listener);
    }

    public interface OnCloseListener {
        void onClose();
    }

    /** Typed keys and deletes, as the label input fields take them. */
    public interface OnKeyInputListener extends CJPayKeyboardView.OnKeyListener {
        void onInput(String word);
    }

    /** The keyboard's listener, as the pages name it on this class. */
    public interface OnKeyListener extends CJPayKeyboardView.OnKeyListener {
    }
}
