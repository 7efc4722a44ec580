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

    public OnDoneListener onDoneListener;

    public void setOnDoneListener(OnDoneListener listener) {
        this.onDoneListener = listener;
    }

    /** The blank key left of 0 types an X (the last character of an ID number). */
    public void showXKey() {
        setBlankKey("X");
    }

    public void hideXKey() {
        setBlankKey("");
    }

    private void setBlankKey(String label) {
        android.widget.Button key = (android.widget.Button) ((android.view.ViewGroup) getChildAt(3)).getChildAt(0);
        key.setText(label);
        key.setEnabled(!label.isEmpty());
        key.setOnClickListener(v -> {
            if (onKeyListener != null) {
                onKeyListener.onInput(label);
            }
        });
    }

    /** Adds a done key under the digits, once; it tells the done listener. */
    public void showDoneKey() {
        if (getChildCount() > 4) {
            return;
        }
        android.widget.Button done = new android.widget.Button(getContext());
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            if (onDoneListener != null) {
                onDoneListener.onDone();
            }
        });
        addView(done, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public interface OnDoneListener {
        void onDone();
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

    /** Whether the keyboard shows its full height (expand) or its short form (collapse). */
    public boolean expanded;

    public void expand() {
        expanded = true;
    }

    public void collapse() {
        expanded = false;
    }
}
