/*
 * A video player view always sized to a 16:9 box that is the screen width minus 24 dp wide, with
 * its drawing clipped to a rectangle with 4 dp rounded corners. onMeasure fixes the size, onLayout
 * caches the resulting width and height, and onDraw uses them to build the clip path before the
 * parent draws.
 */
package com.quasavex.assistantphone.store.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class CustomVideoPlayer extends FullScreenVideoPlayer {

	private float width, height;
	private int round;

	public CustomVideoPlayer(Context context) {
		super(context);
		initView(context);
	}

	public CustomVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CustomVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		round = ConvertUtils.dp2px(4);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This first measurement is overwritten: the super.onMeasure call below receives EXACTLY
		// specs, so the size the parent offered has no effect on the final size.
		setMeasuredDimension(
				getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));

		// E.g. a 1080 px screen at density 3: 24 dp is 72 px, so the width is 1008 and the height
		// is 1008*9/16 = 567.
		int childWidthSize = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(24);
		int childHeightSize = childWidthSize * 9 / 16;
		widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
		heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childHeightSize, View.MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		width = getWidth();
		height = getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Before the first layout, width and height are 0, so clipping is skipped until the view
		// is larger than the corner radius.
		if (width > round && height > round) {
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			Path path = new Path();
			// Straight edges stop `round` short of each corner, and each quadTo uses the corner
			// point itself as the control point, which curves the corner.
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
