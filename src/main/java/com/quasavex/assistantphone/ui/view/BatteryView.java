package com.quasavex.assistantphone.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A battery outline filled to the charge level (0 to 100); low charge is drawn red. */
public class BatteryView extends View {
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(2f);
        outline.setColor(Color.DKGRAY);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cap = getWidth() * 0.1f;
        float right = getWidth() - cap;
        canvas.drawRect(1, 1, right - 1, getHeight() - 1, outline);
        canvas.drawRect(right, getHeight() * 0.3f, getWidth(), getHeight() * 0.7f, outline);
        fill.setColor(progress <= 20 ? Color.rgb(0xD3, 0x2F, 0x2F) : Color.rgb(0x2E, 0x9E, 0x4F));
        canvas.drawRect(3, 3, 3 + (right - 6) * progress / 100f, getHeight() - 3, fill);
    }
}
