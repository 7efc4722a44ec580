// Stand-in for the contrarywind WheelView library view: a vertical wheel of text items that scrolls, flings and snaps to the centre item.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import d.m.c.b;
import wheel.adapter.ArrayWheelAdapter;
import wheel.listener.WheelGestureListener;
import wheel.model.PickerViewTextProvider;
import wheel.task.ItemScrollTask;

public class WheelView extends View {
    /** Divider styles. */
    public enum a {
        FILL,
        ROUND_RECT
    }

    private static final int VISIBLE_ITEMS = 5;

    /** Runs the scroll tasks. */
    public final ScheduledExecutorService i = Executors.newSingleThreadScheduledExecutor();
    /** The running scroll task. */
    public ScheduledFuture<?> j;
    /** 1000 redraws, 2000 snaps to the nearest item, 3000 reports the selection. */
    public Handler handler;
    /** Scroll distance from the initial item, in pixels. */
    public float totalScrollY;
    /** Cyclic. */
    public boolean A = true;
    public float itemHeight;
    public int initPosition;
    /** Item-selected listener. */
    public b f;

    private ArrayWheelAdapter<?> adapter;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineSpacingMultiplier = 1.6f;
    private a dividerType = a.FILL;
    private final GestureDetector gestureDetector;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The app's message handler: redraws (1000), snaps (2000) and reports the settled item (3000).
        handler = new wheel.task.WheelHandler(this);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        textPaint.setColor(Color.GRAY);
        centerPaint.setColor(Color.BLACK);
        dividerPaint.setColor(Color.LTGRAY);
        setTextSize(16f);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public void setTextSize(float size) {
        float px = getResources().getDisplayMetrics().density * size;
        textPaint.setTextSize(px);
        centerPaint.setTextSize(px);
        updateItemHeight();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        updateItemHeight();
    }

    private void updateItemHeight() {
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        itemHeight = (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    public void setCyclic(boolean cyclic) {
        A = cyclic;
    }

    public void setDividerType(a type) {
        dividerType = type;
    }

    public void setCenterTextBold(boolean bold) {
        centerPaint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void setOnItemSelectedListener(b listener) {
        f = listener;
    }

    public void setCurrentItem(int index) {
        initPosition = index;
        totalScrollY = 0;
        invalidate();
    }

    /** The item at the centre line. */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (A) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    /** Stops the running scroll task. */
    public void a() {
        if (j != null && !j.isCancelled()) {
            j.cancel(true);
            j = null;
        }
    }

    /** Scrolls by what is left to the nearest item boundary, so an item sits at the centre. */
    public void h(int action) {
        a();
        if (itemHeight <= 0) {
            return;
        }
        int offset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
        if (offset > itemHeight / 2) {
            offset = (int) (itemHeight - offset);
        } else {
            offset = -offset;
        }
        j = i.scheduleWithFixedDelay(new ItemScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    private String itemText(int index) {
        Object item = adapter.getItem(index);
        if (item instanceof PickerViewTextProvider) {
            return ((PickerViewTextProvider) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2;
        float bottom = centerY + itemHeight / 2;
        if (dividerType == a.ROUND_RECT) {
            dividerPaint.setStyle(Paint.Style.FILL);
            dividerPaint.setAlpha(60);
            canvas.drawRoundRect(0, top, getWidth(), bottom, itemHeight / 4, itemHeight / 4, dividerPaint);
        } else {
            dividerPaint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(0, top, getWidth(), top, dividerPaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, dividerPaint);
        }
        int centerIndex = initPosition + (int) Math.floor(totalScrollY / itemHeight);
        float shift = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        for (int k = -VISIBLE_ITEMS / 2 - 1; k <= VISIBLE_ITEMS / 2 + 1; k++) {
            int index = centerIndex + k;
            if (A) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + k * itemHeight - shift;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : textPaint;
            String text = itemText(index);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                a();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += dy;
                if (!A) {
                    float min = -initPosition * itemHeight;
                    float max = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(min, Math.min(max, totalScrollY));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                h(1);
                break;
            default:
                break;
        }
        return true;
    }
}
