/*
 * Swaps a bold typeface declared on the view for the default one and applies bold through
 * CashierUtils.setBoldText; text views that are not bold keep their typeface.
 */
package com.android.ttcjpaysdk.bindcard.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.anim.CashierUtils;

public class GaltaNorBoldTextView extends TextView {
    public GaltaNorBoldTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        if (this.getTypeface() != null && this.getTypeface().isBold()) {
            setTypeface(Typeface.DEFAULT);
            CashierUtils.setBoldText(this);
        }
    }
}
