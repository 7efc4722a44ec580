/*
 * An ImageView always sized to a 16:9 box that is the screen width minus 24 dp wide, with its
 * content clipped to a rectangle with 4 dp rounded corners. onMeasure fixes the size regardless of
 * the parent, onLayout caches the resulting dimensions, and onDraw turns them into the clip path
 * before the image is painted.
 */
package com.quasavex.assistantphone.store.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class SizeFixedRoundImageView extends ImageView {

    private float width, height;

    private int round;


    public SizeFixedRoundImageView(Context context) {
        super(context);
        initView(context);
    }

    public SizeFixedRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SizeFixedRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        round = ConvertUtils.dp2px(4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // This is replaced by the super.onMeasure call below, which gets EXACTLY specs. The
        // parent's constraints therefore do not change the final size.
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        // E.g. a 720 px screen at density 2: 24 dp is 48 px, so the width is 672 and the height is
        // 672*9/16 = 378.
        int childWidthSize = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(24);
        // Integer math truncates, e.g. a width of 1000 gives 9000/16 = 562.
        int childHeightSize = childWidthSize * 9 / 16;
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();                                      // 控件宽度
        height = getHeight();                                  // 控件高度
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Width and height stay 0 until onLayout runs, so clipping waits until the view is bigger
        // than the radius.
        if (width > round && height > round) {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            // 按圆角矩形裁剪
            Path path = new Path();
            // The outline is traced clockwise from the top edge. Each quadTo bends around a corner
            // using that corner as its control point.
            path.moveTo(round, 0);
            path.lineTo(width - round, 0);
            path.quadTo(width, 0, width, round);
            path.lineTo(width, height - round);
            path.quadTo(width, height, width - round, height);
            path.lineTo(round, height);
            path.quadTo(0, height, 0, height - round);
            path.lineTo(0, round);
            path.quadTo(0, 0, round, 0);
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }

}
