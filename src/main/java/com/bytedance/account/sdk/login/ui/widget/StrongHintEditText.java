/*
 * Edit text that can present a suggested value as its hint, recolored to look like typed text,
 * while getFinalText reports that value as the field's content. The first setStrongHint call saves
 * the normal hint and its colors. The first edit to the text then restores them through the
 * internal TextWatcher. Only the hint changes, so the real text stays empty until the user types.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatEditText;

import com.quasavex.assistantphone.R;

public class StrongHintEditText extends AppCompatEditText {

    private String mOriginStrongHintText;

    private String mScreenStrongHintText;

    private ColorStateList mHintColorStateList;

    private String mHintText;

    /**
     * True from setStrongHint until the next text change, and decides what getFinalText returns.
     */
    private boolean mIsUseStrongHint;

    /**
     * White doubles as the default marker: while the color is white, the strong hint takes the
     * normal text colors.
     */
    @ColorInt
    private int mStrongHintTextColor = Color.WHITE;


    public StrongHintEditText(Context context) {
        this(context, null);
    }

    public StrongHintEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public StrongHintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Field initializers run right after super(), so innerTextWatcher is already set here; any
        // edit then drops the strong hint.
        addTextChangedListener(innerTextWatcher);
    }

    /**
     * 强提示，原始文字与屏幕显示的文字相同
     */
    public void setStrongHint(String strongHint) {
        setStrongHint(strongHint, strongHint);
    }

    /**
     * 1 第一次设定强提示时，记录提示原来的颜色，和提示原来的文字
     * 2 设定强提示颜色
     * 3 设定强提示文字到控件
     *
     * @param originStrongHintText    原始的强提示文字，使用强提示时由getFinalText返回
     * @param screenStrongHintTextNum 在屏幕中显示出来的强提示文字
     */
    public void setStrongHint(String originStrongHintText, String screenStrongHintTextNum) {

        // Saving only on the first call keeps the real hint, not an earlier strong hint, for
        // restoring. A hint must already be set, because it is read with toString().
        if (!mIsUseStrongHint) {
            mHintColorStateList = getHintTextColors();
            mHintText = getHint().toString();

            if (mStrongHintTextColor == Color.WHITE) {
                setHintTextColor(getTextColors());
            } else {
                setHintTextColor(mStrongHintTextColor);
            }
        }

        // 设置强提示文字到控件
        setHint(screenStrongHintTextNum);

        mIsUseStrongHint = true;
        // Example: setStrongHint("12345678", "123****8") shows the masked hint, while getFinalText
        // returns "12345678".
        mOriginStrongHintText = originStrongHintText;
        mScreenStrongHintText = screenStrongHintTextNum;

    }

    public void setStrongHintTextColor(@ColorInt int strongHintTextColor) {
        this.mStrongHintTextColor = strongHintTextColor;

        // Before any strong hint, the current hint colors are saved again as the ones to restore;
        // during a strong hint, the new color applies at once.
        if (!mIsUseStrongHint) {
            mHintColorStateList = getHintTextColors();
        } else {
            setHintTextColor(strongHintTextColor);
        }
    }


    /*
    如果使用强提示，默认文字的颜色读取和保存时机是这样的：
        第一次设定强提示时：
                       记录Hint的文字、
                       记录Hint的颜色，
        再次设定强提示时：
            不记录原Hint的文字
            不记录原Hint的颜色
        输入框内有输入文字时:
            取消强提示
            恢复Hint原来对应颜色
            恢复Hint原来文字

     */
    private TextWatcher innerTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Setting the hint does not fire this watcher, so only text edits cancel the strong
            // hint.
            cancelStrongHint();
        }
    };


    private void cancelStrongHint() {
        if (mIsUseStrongHint) {
            mIsUseStrongHint = false;
            setHintTextColor(mHintColorStateList);
            setHint(mHintText);
        }
    }


    /**
     * 使用强提示时返回原始的强提示文字，否则返回输入的文字
     */
    public String getFinalText() {
        if (mIsUseStrongHint) {
            return mOriginStrongHintText;
        }
        // Without a strong hint, the typed text is returned.
        return super.getText().toString();
    }


    public String getOriginStrongHintText() {
        return mOriginStrongHintText;
    }


    public boolean isIsUseStrongHint() {
        return mIsUseStrongHint;
    }


}
