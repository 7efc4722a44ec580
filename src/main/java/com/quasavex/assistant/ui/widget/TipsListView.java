/*
 * Hint row that inflates item_tips_hint and puts the hintText attribute, or later text from
 * setHintText, into one text view.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.quasavex.assistantphone.R;

public class TipsListView extends RelativeLayout {

    public AppCompatTextView hintTextView;
    public String hintText = "";

    public TipsListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.item_tips_hint,
            this);
        TypedArray ta = context.obtainStyledAttributes(attrs,
            new int[] {R.attr.hintText});
        // getString returns null when the attribute is absent, replacing the "" initial value; the
        // view then keeps the layout's own text.
        hintText = ta.getString(0);
        ta.recycle();
        hintTextView = findViewById(R.id.hint_text);
        if (!TextUtils.isEmpty(hintText)) {
            hintTextView.setText(hintText);
        }
    }

    public void setHintText(String hintText) {
        // Null or empty input is ignored, so the current hint stays and this setter cannot clear
        // it.
        if (!TextUtils.isEmpty(hintText)) {
            this.hintText = hintText;
            hintTextView.setText(hintText);
        }
    }
}
