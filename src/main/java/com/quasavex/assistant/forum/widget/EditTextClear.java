/*
 * Turns AppCompatEditText into a search field with a search icon on the left and a clear icon on
 * the right, shown only while the field has focus and holds text. Focus changes and text changes
 * both recompute the right icon through updateClearDrawable. Lifting a finger over that icon
 * empties the text. Once set, hideClearDrawable suppresses the clear icon on every later update.
 */
package com.quasavex.assistant.forum.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Dimension;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import com.quasavex.assistantphone.R;

/**
 * @ClassName edittext添加叉号
 */
public class EditTextClear  extends androidx.appcompat.widget.AppCompatEditText {
    public Drawable clearDrawable, searchDrawable;
    public boolean hideClearDrawable = false;
    public EditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        clearDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_search_view_delete, null);
        searchDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_search_view_search, null);
        searchDrawable.setBounds(0, 0, dpToPx(18), dpToPx(18));
        setCompoundDrawablesWithIntrinsicBounds(searchDrawable, null, null, null);
        setCompoundDrawablePadding(dpToPx(4));
    }

    /**
     * Converts dp to whole pixels by rounding, e.g. 18 dp at density 3.0 gives 54 px.
     */
    public int dpToPx(@Dimension(unit = Dimension.DP) int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float)dp * density);
    }

    public void updateClearDrawable(boolean showClearDrawable) {
        if(hideClearDrawable){
            showClearDrawable = false;
        }
        // onTouchEvent checks this right slot, so leaving it null also turns off clearing by
        // touch.
        setCompoundDrawablesWithIntrinsicBounds(searchDrawable, null, showClearDrawable? clearDrawable : null, null);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        //when focus change
        updateClearDrawable(hasFocus() && length() > 0);

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        //when text change
        updateClearDrawable(hasFocus() && text.length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable editTextDrawable = getCompoundDrawables()[2];

            // The hit band is the icon's width just left of the right padding. For example, width
            // 300, padding 20 and a 48 px icon give x from 232 to 280.
            if (editTextDrawable != null) {

                //check touch touch area
                boolean isClearArea = event.getX() <= (getWidth() - getPaddingRight())
                        && event.getX() >= (getWidth() - getPaddingRight()
                        - editTextDrawable.getBounds().width());

                if (isClearArea) {
                    setText("");
                }
            }
        }
        // The event still reaches the normal handler, so cursor and focus handling go on after
        // clearing.
        return super.onTouchEvent(event);
    }

    /**
     * 永久隐藏clearDrawable
     */
    public void setForeverInvisibleClearDrawable(boolean foreverInvisible) {
        // Takes effect at the next focus or text change. The icon shown now stays until then.
        hideClearDrawable = foreverInvisible;
    }
}
