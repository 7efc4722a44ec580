/*
 * Menu row with a left label, an optional left icon, a right label and an optional underline. The
 * constructor reads these from XML and each setter changes one field. After every change,
 * updateViews copies all the fields into the child views again.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quasavex.assistantphone.R;

import lib.common.util.display.DisplayUtils;

public class MenuItemContainer extends RelativeLayout {
    public Drawable leftIcon;
    public TextView leftTextView;
    public String leftText;
    public int leftTextColor;
    public String rightText;
    public TextView rightTextView;
    public boolean showUnderline;
    public View underlineView;

    public MenuItemContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.layout_menu_item, this);
        TypedArray ta = context.obtainStyledAttributes(attrs,
            new int[] {R.attr.leftIcon, R.attr.leftText, R.attr.leftTextColor, R.attr.rightText,
                R.attr.showUnderline});
        // Indices follow the order of the attribute array above, so 2 is leftTextColor and 4 is
        // showUnderline; reordering that array means renumbering these reads.
        leftIcon = ta.getDrawable(0);
        // Without a leftTextColor attribute, the label uses R.color.color_pico_text_2.
        leftTextColor = ta.getColor(2, ContextCompat.getColor(context, R.color.color_pico_text_2));
        leftText = ta.getString(1);
        rightText = ta.getString(3);
        showUnderline = ta.getBoolean(4, false);
        ta.recycle();
        leftTextView = (TextView) findViewById(R.id.left_text);
        rightTextView = (TextView) findViewById(R.id.right_text);
        underlineView = findViewById(R.id.underline);
        updateViews();
    }

    public final void updateViews() {
        // The icon is applied only when non-null, with 8 dp between icon and text. leftIcon comes
        // only from XML, so a row inflated without one never gets an icon.
        if (null != leftIcon) {
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
            leftTextView.setCompoundDrawablePadding(DisplayUtils.dpToPx(leftTextView.getContext
                (), 8.0f));
        }
        leftTextView.setTextColor(leftTextColor);
        leftTextView.setText(leftText);
        rightTextView.setText(rightText);
        // GONE rather than INVISIBLE, so a hidden underline takes no space in the layout.
        underlineView.setVisibility(showUnderline ? View.VISIBLE : View.GONE);
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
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
