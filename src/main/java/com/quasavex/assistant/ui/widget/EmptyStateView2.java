/*
 * Shows a placeholder made of a poster image and an optional title, for either an empty result or
 * an error. The constructor reads poster, stateType and title from XML. Each setter stores one
 * field and calls updateViews, which rebuilds both child views from the fields alone, so the views
 * always match the last stored values.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

import com.quasavex.assistantphone.R;

public class EmptyStateView2 extends RelativeLayout {
    public Drawable poster;
    public String title;
    public int type;
    public ImageView posterView;
    public int style;
    public TextView titleView;

    public EmptyStateView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.layout_empty_state_2, this);
        TypedArray ta = context.obtainStyledAttributes(attrs,
            new int[] {R.attr.poster, R.attr.stateType, R.attr.title});
        poster = ta.getDrawable(0);
        // stateType defaults to 1, which updateViews treats as the error case because only 0
        // selects the empty-state string and image.
        type = ta.getInt(1, 1);
        title = ta.getString(2);
        ta.recycle();
        posterView = (ImageView) findViewById(R.id.state_poster);
        titleView = (TextView) findViewById(R.id.state_title);
        updateViews();
    }

    public void setStyleAndType(int style, int type) {
        this.style = style;
        this.type = type;
        updateViews();
    }

    /**
     * The title shows only when style is 1; style starts at 0 and changes only through
     * setStyleAndType, so an XML-inflated view hides its title until that call. A null or empty
     * title falls back to a string chosen by type, e.g. type 0 with no title shows
     * R.string.default_empty.
     */
    public final void updateViews() {
        if (1 == this.style) {
            titleView.setVisibility(View.VISIBLE);
            String text = TextUtils.isEmpty(title) ? getContext().getString(0 == type ?
                R.string.default_empty : R.string.forum_feed_error_tip) : title;
            titleView.setText(text);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // A non-null poster takes priority over the type-based image, so setPoster(null) brings
        // back the default image for the current type.
        if (null != poster) {
            posterView.setImageDrawable(poster);
        } else {
            posterView.setImageResource(0 == type ? R.drawable.image_empty : R.drawable.image_error);
        }
    }

    public int getStyle() {
        return style;
    }

    public int getType() {
        return type;
    }

    public void setPoster(@DrawableRes int resId) {
        this.poster = ResourcesCompat.getDrawable(getResources(), resId, null);
        updateViews();
    }

    public void setTitle(String title) {
        this.title = title;
        updateViews();
    }

    public void setTitleRes(@StringRes int resId) {
        this.title = getContext().getString(resId);
        updateViews();
    }

    public void setPoster(Drawable poster) {
        this.poster = poster;
        updateViews();
    }
}
