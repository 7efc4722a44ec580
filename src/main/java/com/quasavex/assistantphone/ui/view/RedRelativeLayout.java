package com.quasavex.assistantphone.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A menu row with an unread mark: a red dot with the count (dotNumber) at its right edge while showNumberDot is set.
 */
public class RedRelativeLayout extends RelativeLayout {
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showNumberDot;
    private String dotNumber = "";

    public RedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        dot.setColor(Color.rgb(0xE5, 0x39, 0x35));
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setShowNumberDot(boolean show) {
        showNumberDot = show;
        invalidate();
    }

    public void setDotNumber(String number) {
        dotNumber = number;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showNumberDot) {
            float r = getHeight() / 5f;
            float cx = getWidth() - getPaddingRight() - 3 * r;
            canvas.drawCircle(cx, getHeight() / 2f, r, dot);
            text.setTextSize(r);
            canvas.drawText(dotNumber, cx, getHeight() / 2f - (text.descent() + text.ascent()) / 2, text);
        }
    }
}
