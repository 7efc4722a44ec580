/*
 * An ImageView whose content is clipped to a rectangle with 4 dp rounded corners, while measuring
 * stays the normal ImageView behaviour. onLayout caches the size, and onDraw builds the clip path
 * from it before the image is drawn.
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

public class RoundImageView extends ImageView {

	private float width, height;
	private int round;

	public RoundImageView(Context context) {
		super(context);
		initView(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// Radius in pixels, e.g. 4 dp is 12 px at density 3.
		round = ConvertUtils.dp2px(4);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		width = getWidth();
		height = getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The clip is applied before super.onDraw so that the image is painted only inside the
		// path. Until the view is laid out larger than the radius, it draws unclipped.
		if (width > round && height > round) {
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			Path path = new Path();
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
