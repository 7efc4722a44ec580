/*
 * Draws a single stroked rectangle that callers move by passing a new RectF to setDrawRect, which
 * redraws the view.
 */
package com.quasavex.assistantphone.connect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Draws the outline of rect with a 2dp stroke. It is
 * never filled.
 */
public class PicInPicDrawRect extends View {
    public Paint paint;
    /**
     * All zeros until setDrawRect is called.
     */
    public RectF rect = new RectF();

    public PicInPicDrawRect(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.parseColor("#6445E2"));
        paint.setAntiAlias(true);
        // ConvertUtils.dp2px converts once, when the view is constructed.
        paint.setStrokeWidth(ConvertUtils.dp2px(2.0f));
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(rect, paint);
    }

    @Override
    public boolean performClick(){
        return super.performClick();
    }

    public void setDrawRect(final RectF rect) {
        // Keeps the caller's RectF itself, so later changes to that object show on the next
        // redraw.
        this.rect = rect;
        invalidate();
    }
}
