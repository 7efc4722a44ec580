// Stand-in for the pay SDK's scrolling text view: a single-line marquee.
package com.android.ttcjpaysdk.thirdparty.balance.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class CJPayMarqueeTextView extends TextView {
    public CJPayMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSelected(true);
    }
}
