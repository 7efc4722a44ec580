package com.android.ttcjpaysdk.thirdparty.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that holds a listener for a completed password; this class never calls it itself.
 */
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
}
