package com.quasavex.assistantphone.payment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The pay sheet's status mark: a ring while verifying, then green for success or red for failure. */
public class ProgressStatusView extends View {
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int status = STATUS_LOADING;

    public ProgressStatusView(Context context) {
        this(context, null);
    }

    public ProgressStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    public void loadLoading() {
        setStatus(STATUS_LOADING);
    }

    public void loadSuccess() {
        setStatus(STATUS_SUCCESS);
    }

    public void loadFailure() {
        setStatus(STATUS_FAILURE);
    }

    public int getStatus() {
        return status;
    }

    private void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(status == STATUS_SUCCESS ? Color.rgb(0x2E, 0x9E, 0x4F)
                : status == STATUS_FAILURE ? Color.rgb(0xD3, 0x2F, 0x2F) : Color.GRAY);
        float r = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.max(r, 0), paint);
    }
}
