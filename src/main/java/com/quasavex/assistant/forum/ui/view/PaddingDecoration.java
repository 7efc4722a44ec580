/*
 * Reserves dividerHeight pixels below each item and paints that gap with a light grey bar, but
 * only for lists laid out by a vertical LinearLayoutManager. The bar's horizontal extent comes
 * from leftPadding and rightPadding, which take the list's own padding the first time onDraw runs.
 */
package com.quasavex.assistant.forum.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PaddingDecoration extends RecyclerView.ItemDecoration {

	public int dividerHeight = 2;
	/**
	 * -1 means unset: onDraw then copies the RecyclerView's padding once and keeps that value even
	 * if the padding changes later.
	 */
	public int leftPadding = -1;
	public int rightPadding = -1;
	public Paint paint;

	public PaddingDecoration(Context context) {
		paint = new Paint();
		paint.setColor(Color.parseColor("#e6e6e6"));
	}

	public boolean isVertical(RecyclerView parent) {
		RecyclerView.LayoutManager lm = parent.getLayoutManager();
		// Any other layout manager gets neither an offset nor a divider.
		if (!(lm instanceof LinearLayoutManager)) {
			return false;
		}
		return ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.VERTICAL;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
			@NonNull RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);

		if (!isVertical(parent)) {
			return;
		}

		outRect.bottom = dividerHeight;
	}

	@Override
	public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		super.onDraw(c, parent, state);

		if (!isVertical(parent)) {
			return;
		}

		int childCount = parent.getChildCount();

		if (leftPadding == -1) {
			this.leftPadding = parent.getPaddingLeft();
		}
		if (rightPadding == -1) {
			this.rightPadding = parent.getPaddingRight();
		}

		// Draws a divider in the space reserved below every visible child.
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			// The bar covers exactly the offset reserved in getItemOffsets; for example, a child
			// ending at 120 gets a bar from 120 to 122.
			float top = child.getBottom();
			float bottom = child.getBottom() + dividerHeight;
			c.drawRect(leftPadding, top, parent.getWidth() - rightPadding, bottom, paint);
		}
	}

}
