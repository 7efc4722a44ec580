/*
 * Menu row with a left label and optional icon, and a right side that shows a text, an image, or
 * nothing. XML attributes fill the fields, each setter changes one field, and updateViews rewrites
 * all child views from those fields. getRightImageView gives callers direct access to the right
 * image view.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quasavex.assistantphone.R;

import lib.common.util.display.DisplayUtils;

public class RightIconMenuItemContainer extends RelativeLayout {
    public Drawable leftIcon;
    public TextView leftTextView;
    public String leftText;
    public int leftTextColor;
    public Drawable rightIcon;
    public ImageView rightImageView;
    public String rightText;
    public TextView rightTextView;
    public boolean showRight;
    public int rightType;
    public boolean showUnderline;
    public View underlineView;

    public RightIconMenuItemContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.layout_menu_item_2, this);
        TypedArray ta = context.obtainStyledAttributes(attrs,
            new int[] {R.attr.leftIcon, R.attr.leftText, R.attr.leftTextColor, R.attr.rightIcon,
                R.attr.rightText, R.attr.showRight, R.attr.showRightType, R.attr.showUnderline});
        leftIcon = ta.getDrawable(0);
        leftTextColor = ta.getColor(2, ContextCompat.getColor(context, R.color.color_pico_text_2));
        leftText = ta.getString(1);
        rightIcon = ta.getDrawable(3);
        rightText = ta.getString(4);
        showRight = ta.getBoolean(5, true);
        // showRight defaults to true and showRightType to 2, so a row with neither attribute shows
        // its right text and hides the right image.
        rightType = ta.getInt(6, 2);
        showUnderline = ta.getBoolean(7, false);
        ta.recycle();
        leftTextView = (TextView) findViewById(R.id.left_text);
        rightTextView = (TextView) findViewById(R.id.right_text);
        rightImageView = (ImageView) findViewById(R.id.right_image);
        underlineView = findViewById(R.id.underline);
        updateViews();
    }

    public final void updateViews() {
        // The left icon is applied only when non-null, with 8 dp padding. No setter changes
        // leftIcon, so only XML can supply it.
        if (null != leftIcon) {
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
            leftTextView.setCompoundDrawablePadding(DisplayUtils.dpToPx(leftTextView.getContext
                (), 8.0f));
        }
        leftTextView.setTextColor(leftTextColor);
        leftTextView.setText(leftText);

        // Both right views receive their content on every pass, so whichever one is hidden still
        // holds the current text or icon.
        rightTextView.setText(rightText);
        rightImageView.setImageDrawable(rightIcon);
        // When showRight is false, both right views are hidden. Otherwise rightType 1 shows only
        // the image and 2 shows only the text; any other value leaves both visibilities as they
        // were.
        if (!showRight) {
            rightTextView.setVisibility(View.GONE);
            rightImageView.setVisibility(View.GONE);
        } else if (1 == rightType) {
            rightTextView.setVisibility(View.GONE);
            rightImageView.setVisibility(View.VISIBLE);
        } else if (2 == rightType) {
            rightTextView.setVisibility(View.VISIBLE);
            rightImageView.setVisibility(View.GONE);
        }
        // GONE rather than INVISIBLE, so a hidden underline takes no space in the layout.
        underlineView.setVisibility(showUnderline ? View.VISIBLE : View.GONE);
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        updateViews();
    }

    public void setRightIcon(Drawable rightIcon) {
        this.rightIcon = rightIcon;
        updateViews();
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        updateViews();
    }

    public void setShowUnderline(boolean showUnderline) {
        this.showUnderline = showUnderline;
        updateViews();
    }
}
