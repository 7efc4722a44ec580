package com.quasavex.assistantphone.base.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title of the forum pages' indicators: the selected tab's title is bold, the others plain.
 */
public class CustomFlipPagerTitleView extends SimplePagerTitleView {
    /** 0 (the default) bolds the selected title; other types keep every title plain. */
    private int type;

    public CustomFlipPagerTitleView(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(type == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
