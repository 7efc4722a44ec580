/*
 * Text view that shrinks its text to fit the width left after padding. onMeasure records that
 * width. onDraw compares the trimmed text's measured width against it and lowers the size, never
 * below a minimum read from the customMinTextSize attribute.
 */
package com.quasavex.assistantphone.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.quasavex.assistantphone.R;

public class AdapterSizeTextView extends AppCompatTextView {

    /**
     * Width from the last measure pass minus start and end padding; zero until onMeasure runs.
     */
    public int availableWidth;

    public float minTextSize;

    public AdapterSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        minTextSize = 10.0f;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, new int[]{R.attr.customMinTextSize});
        // getDimension returns pixels; 10 pixels is used when the attribute is unset.
        minTextSize = obtainStyledAttributes.getDimension(0, minTextSize);
        obtainStyledAttributes.recycle();
    }

    @Override // android.widget.TextView, android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextPaint paint = this.getPaint();
        float currentTextSize = getTextSize();
        float f = paint.measureText(getText().toString().trim());
        // Shrink the text to fit the available width, but not below the minimum size
        if (f > ((float) this.availableWidth)) {
            // Scales the size by the width ratio, e.g. text 300px wide at size 30px with 200px
            // available gives 200 / (300 / 30) = 20px; the result is clamped to minTextSize below.
            float f2 = ((float) this.availableWidth) / (f / currentTextSize);
            if (f2 < minTextSize) {
                f2 = minTextSize;
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, f2);
        }
    }

    @Override // android.widget.TextView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.availableWidth = (View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingStart()) - getPaddingEnd();
    }
}
