/*
 * Draws a sign-up button whose status chooses its text, colors and clickability, and which can
 * switch to a spinning loading icon. startLoading clears the text, disables the button and sets
 * loading. While loading, each draw paints the scaled icon at the current angle and posts
 * rotateTask, which advances the angle and invalidates again, so drawing and the task keep each
 * other going. setStatus ends the loop by clearing loading.
 */
package com.quasavex.assistantphone.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.quasavex.assistantphone.R;

import app.utils.AppUtilsKt;
import app.widget.input.CheckmarkDrawable;

public class SignUpButton extends AppCompatButton {

    /**
     * Status codes follow setStatus: -1, 1 and 2 each pick a look; the starting value 1 is stored
     * without its look being applied.
     */
    public int status = 1;
    public float scale = 0.3f; // 展示的缩放
    public Paint textPaint;
    public Paint strokePaint;
    public float textWidth; // 文字宽度
    public boolean loading; // 是否处于加载状态
    public Bitmap loadingBitmap;

    public Handler handler = new Handler(Looper.getMainLooper());
    public float angle;

    public Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            // Advances 4 degrees per tick and wraps to 1 once the angle reaches 360, e.g. 356
            // becomes 360 and then 1.
            angle = angle + 4;
            if (angle >= 360) {
                angle = 1;
            }
            postInvalidate();
        }
    };

    public SignUpButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Bold.otf"));
        strokePaint = new Paint();
        strokePaint.setColor(Color.RED);// 设置画笔颜色为红色
        strokePaint.setAntiAlias(true);// 抗锯齿
        strokePaint.setStyle(Paint.Style.STROKE);// 设置画笔风格为空心
        strokePaint.setStrokeWidth(5.0f);// 设置空心边框宽度

        loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.search_loading);
        textPaint = new Paint();
        textWidth = textPaint.measureText(getText().toString());
        textWidth = AppUtilsKt.dpToPx(context, textWidth);

        // 14 scaled pixels converted to whole pixels, rounded by adding 0.5: with scaledDensity 3
        // this is 42.5, cast to 42.
        new CheckmarkDrawable(
            (int) (14 * context.getResources().getDisplayMetrics().scaledDensity + 0.5f), this);
    }

    /**
     * 旋转bitmap
     */
    public final void drawRotatingBitmap(Canvas canvas, Paint localPaint, Bitmap rawBitmap, float angle) {
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        // 缩放图片
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Integer division happens before scaling: a 101-px-wide bitmap gives 101 / 2 = 50, times
        // 0.3 = 15.
        int bitmapHalfWith = (int) (rawBitmap.getWidth() / 2 * scale);
        int bitmapHalfHeight = (int) (rawBitmap.getHeight() / 2 * scale);
        // These offsets centre the scaled bitmap in the button; rotating around that scaled centre
        // afterwards keeps it spinning in place.
        final int dx = width / 2 - bitmapHalfWith;
        final int dy = height / 2 - bitmapHalfHeight;
        matrix.postTranslate(dx, dy);

        // 绕图片中心旋转
        matrix.postRotate(angle, bitmapHalfWith + dx, bitmapHalfHeight + dy);
        canvas.drawBitmap(rawBitmap, matrix, localPaint);
    }

    public void startLoading() {
        setBackgroundResource(R.drawable.btn_bg_no_selector_radius_8dp_v2);
        setTextColor(getResources().getColor(R.color.primary_color));
        // TextUtils.isEmpty(null) is true, so the text is always set to an empty string.
        setText(TextUtils.isEmpty(null) ? "" : null);
        setEnabled(false);
        setClickable(false);
        loading = true;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (loading) {
            drawRotatingBitmap(canvas, textPaint, loadingBitmap, angle);
            // Schedules the next frame 10 ms later; rotateTask's postInvalidate triggers another
            // draw, which schedules again until loading is cleared.
            handler.postDelayed(rotateTask, 10);
        } else {
            // 占位
            canvas.drawBitmap(loadingBitmap, null, new Rect(0, 0, 0, 0), textPaint);
        }
    }

    public int getCurrentStatus() {
        return status;
    }

    public void setStatus(int status) {
        switch (status) {
            case -1:
                setBackgroundColor(Color.TRANSPARENT);
                setTextColor(getResources().getColor(R.color.color_pico_text_2));
                setEnabled(false);
                setText(R.string.event_have_close);
                break;
            case 1:
                setTextColor(getResources().getColor(R.color.primary_color));
                setBackgroundResource(R.drawable.btn_bg_no_selector_radius_8dp_v3);
                setClickable(true);
                setEnabled(true);

                setText(R.string.event_have_sign_up);
                break;
            case 2:
                setBackgroundResource(R.drawable.btn_bg_yes_selector_radius_8dp);
                setTextColor(Color.WHITE);
                setEnabled(true);
                setClickable(true);
                setText(R.string.event_detail_sign_up);
                break;
        }
        // The status is stored and loading cleared for any value, even one outside -1, 1 and 2
        // that leaves the look unchanged.
        this.status = status;
        loading = false;
    }
}
