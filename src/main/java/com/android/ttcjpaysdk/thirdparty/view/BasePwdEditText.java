/*
 * A text view that reports a finished password. Each time its text changes, onTextChanged checks
 * whether characters were just added and the length is now PWD_LENGTH; if so, it passes the whole
 * text to the listener set through setOnTextInputListener.
 */
package com.android.ttcjpaysdk.thirdparty.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BasePwdEditText extends AppCompatTextView {

    public TextInputListener listener;

    public interface TextInputListener {
        void onComplete(String pwd);
    }

    public BasePwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setOnTextInputListener(TextInputListener listener) {
        this.listener = listener;
    }

    /** Digits of a full password: the one that fills it hands the password to the listener. */
    public static final int PWD_LENGTH = 6;

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The lengthAfter > lengthBefore test fires only on growth. Typing the sixth digit (before
        // 0, after 1, length 6) reports the password. Deleting the seventh character back down to
        // six does not.
        if (listener != null && text != null && text.length() == PWD_LENGTH && lengthAfter > lengthBefore) {
            listener.onComplete(text.toString());
        }
    }
}
