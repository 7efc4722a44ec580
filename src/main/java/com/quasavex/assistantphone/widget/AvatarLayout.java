/*
 * Shows up to three overlapping circular avatars in a row and hides itself when there is nothing
 * to show. Each avatar is loaded with Glide from whatever the data items are, resource ids or URL
 * strings. Every add or remove call funnels into addData(List), which rebuilds all child views
 * from the list held by the inner DataContainer. Children are stacked with RelativeLayout left
 * margins rather than laid out side by side, so views added later draw over earlier ones. A
 * zoom-in layout animation for the children is attached in the constructor.
 */
package com.quasavex.assistantphone.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AvatarLayout extends RelativeLayout {

    /**
     * Avatar diameter: 20dp converted to pixels once per instance through the application context.
     */
    private int mChildSize = Math.round(UIUtils.dp2px(MyApplication.getContext(), 20));
    private DataContainer mDataContainer;
    private List<Integer> mSource;
    private Context mContext;
    /**
     * Cap on visible avatars; addData draws only the last showMaxCount positions of the reversed
     * list.
     */
    private int showMaxCount = 3;
    /**
     * Horizontal step between avatar left edges; with a 20dp size and a 10dp step, each avatar
     * covers half of its neighbour.
     */
    private int mChildSpacing = Math.round(UIUtils.dp2px(MyApplication.getContext(), 10));

    public AvatarLayout(Context context) {
        this(context, null);
    }

    public AvatarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        // Each child starts its zoom-in 0.2 of the animation's duration after the previous one, in
        // child index order.
        lac.setDelay(0.2f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        setLayoutAnimation(lac);
    }

    /**
     * Rebuilds every child from scratch. Null or empty input only hides the layout, leaving
     * existing children and the stored list as they were.
     */
    public <T> void addData(List<T> data) {
        if (data != null && data.size() > 0) {
            //reverse data
            List<T> reversed = new ArrayList<>(data);
            Collections.reverse(reversed);
            if (mDataContainer == null) {
                // The container keeps this very list, not the reversed copy, so the int and String
                // overloads later append to or remove from it in place.
                mDataContainer = new DataContainer<T>(data);
            } else {
                mDataContainer.setSource(data);
            }
            removeAllViews();

            int start = 0;
            int sourceSize = mDataContainer.getSource().size();
            // With 5 items and a cap of 3, start is 2, so reversed positions 2, 3 and 4 are drawn,
            // which are original items 2, 1 and 0.
            if (sourceSize > showMaxCount) {
                start = sourceSize - showMaxCount;
            }

            for (int i = start; i < sourceSize; i++) {
                CircleImageView child = new CircleImageView(mContext);
                child.setBorderColor(Color.parseColor("#EEEEEE"));
                child.setBorderWidth(Math.round(UIUtils.dp2px(MyApplication.getContext(), 1)));
                LayoutParams params = new LayoutParams(mChildSize, mChildSize);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                loadImage(child, reversed.get(i));

                // For i = 2, 3, 4 of 5 items the margins are 2, 1 and 0 spacing steps, so the
                // first original item sits leftmost and, being added last, draws on top.
                int leftMargin = (sourceSize - i - 1) * mChildSpacing;

                params.setMargins(leftMargin, 0, 0, 0);
                addView(child, params);
            }
            setVisibility(VISIBLE);

        } else {
            setVisibility(GONE);
        }

    }

    private <T> void loadImage(CircleImageView child, T t) {
        // Glide takes t as its model, so Integer resource ids and String URLs go through the same
        // call; a failed load shows the launcher icon.
        Glide.with(mContext)
                .load(t).error(R.mipmap.ic_launcher)
                .into(child);
    }

    /**
     * Creates an Integer-backed container on first use, appends the id and redraws the whole row.
     */
    public void addData(int res) {
        if (mDataContainer == null || mDataContainer.getSource() == null) {
            mDataContainer = new DataContainer<>(new ArrayList<Integer>());
        }
        mDataContainer.add(res);
        addData(mDataContainer.getSource());
    }

    /**
     * Removes the first entry equal to res as an object, not by index, because
     * DataContainer.remove takes a T; an empty row returns early without redrawing.
     */
    public void removeData(int res) {
        if (mDataContainer == null || mDataContainer.getSource() == null || mDataContainer.getSource().size() <= 0) return;
        mDataContainer.remove(res);
        addData(mDataContainer.getSource());
    }

    public void addData(String url) {
        if (mDataContainer == null || mDataContainer.getSource() == null) {
            mDataContainer = new DataContainer<>(new ArrayList<String>());
        }
        mDataContainer.add(url);
        addData(mDataContainer.getSource());
    }

    public void removeData(String url) {
        if (mDataContainer == null || mDataContainer.getSource() == null || mDataContainer.getSource().size() <= 0) return;
        mDataContainer.remove(url);
        addData(mDataContainer.getSource());
    }

    /**
     * Wraps the list the row is drawn from; setSource swaps the list, while add and remove change
     * it in place.
     */
    private class DataContainer<T> {
        private List<T> source;

        public DataContainer(List<T> source) {
            this.source = source;
        }

        public void setSource(List<T> t) {
            this.source = t;
        }

        public List<T> getSource() {
            return source;
        }

        public void add(T t) {
            this.source.add(t);
        }

        public void remove(T t) {
            this.source.remove(t);
        }

    }

}
