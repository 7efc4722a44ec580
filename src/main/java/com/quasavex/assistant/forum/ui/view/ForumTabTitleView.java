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
	public void b(int index, int totalCount) {
	}

	@Override
	public void c(int index, int totalCount) {
	}

	@Override
	public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {
		// At 0.5 or more of the way in, the entering tab takes the a_4 colour. Below that it keeps
		// b.
		if (enterPercent >= 0.5) {
			setTextColor(a_4);
		} else {
			setTextColor(b);
		}
	}

	@Override
	public void d(int index, int totalCount, float leavePercent, boolean leftToRight) {
		// Mirrors the enter case, so the two tabs swap colours at the same swipe point.
		if (leavePercent >= 0.5) {
			setTextColor(b);
		} else {
			setTextColor(a_4);
		}
	}

}
