/*
 * A frame layout that clips everything it draws, including children and background, to the shape
 * of a mask drawable taken from the GaltaNorMaskDrawable attribute. draw paints the mask into one
 * offscreen layer. It then draws the normal content into a second layer whose paint uses SRC_IN,
 * so content survives only where the mask has alpha. Without a mask, drawing is left unchanged.
 */
package com.android.ttcjpaysdk.thirdparty.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasavex.assistantphone.R;

public class GaltaNorMaskLayout extends FrameLayout {
    public Drawable maskDrawable;
    public Paint maskPaint;

    public GaltaNorMaskLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.GaltaNorMaskDrawable});
        maskDrawable = typedArray.getDrawable(0);
        typedArray.recycle();

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setFilterBitmap(true);
        // SRC_IN keeps the source pixels (the content) only where the destination (the mask) is
        // non-transparent, scaled by the mask's alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // A FrameLayout normally skips its own draw; clearing the flag makes sure this draw
        // override runs.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        if(maskDrawable != null){
            int w = getMeasuredWidth(), h = getMeasuredHeight();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.saveLayer(0, 0, w, h, null);
            } else {
                // Before API 26 the overload with ALL_SAVE_FLAG is used; from API 26 on, the
                // flagless overload replaces it.
                canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
            }
            // The mask is inset by the padding, so content in the padded area ends up transparent.
            maskDrawable.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
            maskDrawable.draw(canvas);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.saveLayer(0, 0, w, h, maskPaint);
            } else {
                canvas.saveLayer(0, 0, w, h, maskPaint, Canvas.ALL_SAVE_FLAG);
            }
            super.draw(canvas);

            // The first restore composites the content layer onto the mask through SRC_IN. The
            // second then merges that result onto the view's canvas. Both are needed to balance
            // the two saveLayer calls.
            canvas.restore();
            canvas.restore();
        }else {
            super.draw(canvas);
        }
    }
}
