// Stand-in for the pay SDK's account-insurance tip: an icon and a line of text.
package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InsuranceTipsView extends LinearLayout {
    public final ImageView iconView;
    public final TextView textView;

    public InsuranceTipsView(Context context) {
        this(context, null);
    }

    public InsuranceTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        textView = new TextView(context);
        addView(iconView);
        addView(textView);
        iconView.setVisibility(View.GONE);
    }

    public static void setIconVisible(InsuranceTipsView view, boolean visible) {
        view.iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
