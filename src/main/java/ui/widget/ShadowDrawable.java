/*
 * Draws a rounded rectangle or a circle filled with one colour or a horizontal gradient, with a
 * blurred shadow from shadowPaint's shadow layer drawn underneath it first. setBounds insets the
 * shape by the shadow radius and shifts it against the shadow offset, which keeps the shadow
 * inside the drawable. draw reads that rectangle, so setBounds must run before draw. applyShadow
 * builds one of these and sets it as a view's background.
 */
package ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class ShadowDrawable extends Drawable {

    public RectF bounds;

    public int[] colors;
    public int radius;
    public int shadowRadius;
    public int shadowDx;
    public int shadowDy;

    public Paint fillPaint;
    public Paint shadowPaint;

    public int shape;

    public ShadowDrawable(int shape, int[] colors, int radius, int
            shadowColor, int shadowRadius, int shadowDx, int shadowDy) {
        this.shape = shape;
        this.colors = colors;
        this.radius = radius;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
    }

    /**
     * 给 View 添加 shadow
     *
     * @param v            需要添加 shadow 的 view
     * @param backgroundColor 背景颜色
     * @param borderRadius 边框圆角半径
     * @param shadowColor  阴影颜色
     * @param shadowRadius 阴影模糊半径
     * @param shadowDx     阴影横向偏移
     * @param shadowDy     阴影纵向偏移
     */
    public static void applyShadow(View v, int[] backgroundColor, int borderRadius, int
            shadowColor, int shadowRadius, int shadowDx, int shadowDy) {
        ShadowParams shadowParams = new ShadowParams();
        shadowParams.colors = backgroundColor;
        shadowParams.radius = borderRadius;
        shadowParams.shadowColor = shadowColor;
        shadowParams.shadowRadius = shadowRadius;
        shadowParams.shadowDx = shadowDx;
        shadowParams.shadowDy = shadowDy;
        // Shape 1 is passed every time, so views get the rounded rectangle; the shadow colour only
        // reaches shadowPaint's shadow layer and is not kept in a field.
        ShadowDrawable shadowDrawable = new ShadowDrawable(1, shadowParams.colors,
                shadowParams.radius, shadowParams.shadowColor, shadowParams.shadowRadius,
                shadowParams.shadowDx, shadowParams.shadowDy);
        // Paint shadow layers on shapes are not drawn under hardware acceleration on older Android
        // versions, so the view is moved to a software layer.
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(v, shadowDrawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (colors != null) {
            if (colors.length == 1) {
                fillPaint.setColor(colors[0]);
            } else {
                // Both end points share one y value, so the gradient runs from the left edge to
                // the right edge, and null positions space the colours evenly.
                fillPaint.setShader(new LinearGradient(bounds.left, bounds.height() / 2, bounds.right, bounds.height() / 2, colors, null, Shader.TileMode.CLAMP));
            }
        }
        // Any shape value other than 1 draws a circle centred in the rectangle, with a diameter
        // equal to its shorter side.
        if (shape == 1) {
            canvas.drawRoundRect(bounds, radius, radius, shadowPaint);
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        } else {
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds
                    .height()) / 2, shadowPaint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds
                    .height()) / 2, fillPaint);
        }
    }

    /**
     * Alpha and the colour filter go only to shadowPaint; the fill keeps its own colours.
     */
    @Override
    public void setAlpha(int i) {
        shadowPaint.setAlpha(i);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Example with bounds 0,0,100,60, shadowRadius 18, shadowDx 0 and shadowDy 4: the shape
        // gets left 18, top 14, right 82 and bottom 38, which leaves room for the shadow drawn 4
        // px lower.
        bounds = new RectF(left + shadowRadius - shadowDx, top + shadowRadius - shadowDy, right - shadowRadius - shadowDx,
                bottom - shadowRadius - shadowDy);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class ShadowParams {
        public int[] colors;
        public int radius;
        public int shadowColor;
        public int shadowRadius;
        public int shadowDx = 0;
        public int shadowDy = 0;

        /**
         * applyShadow overwrites each of these fields before it uses them.
         */
        public ShadowParams() {
            shadowDx = 0;
            shadowDy = 0;
            radius = 12;
            shadowColor = Color.parseColor("#57000000");
            shadowRadius = 18;
            colors = new int[1];
            colors[0] = Color.TRANSPARENT;
        }

    }
}
