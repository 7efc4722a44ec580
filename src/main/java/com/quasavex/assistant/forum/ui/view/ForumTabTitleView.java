package com.quasavex.assistant.forum.ui.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Pager title that switches between its two colours at the halfway point of a swipe instead of
 * blending them.
 */
public class ForumTabTitleView extends SimplePagerTitleView {

	public ForumTabTitleView(Context context) {
		super(context);
	}

	@Override
	public void onSelected(int index, int totalCount) {
	}

	@Override
	public void onDeselected(int index, int totalCount) {
	}

	@Override
	public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
		// At 0.5 or more of the way in, the entering tab takes the selected colour. Below that it keeps
		// the normal one.
		if (enterPercent >= 0.5) {
			setTextColor(mSelectedColor);
		} else {
			setTextColor(mNormalColor);
		}
	}

	@Override
	public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
		// Mirrors the enter case, so the two tabs swap colours at the same swipe point.
		if (leavePercent >= 0.5) {
			setTextColor(mNormalColor);
		} else {
			setTextColor(mSelectedColor);
		}
	}

}
