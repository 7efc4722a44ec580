/*
 * Builds a row of one-character EditText cells for typing a verification code, using styled
 * attributes for the cell count, colours, text size, background, cursor and input type. Every cell
 * sends its text, key, focus and touch events back to this layout. afterTextChanged spreads pasted
 * multi-character text over the empty cells, then updateFocus moves focus to the first empty cell
 * or, once every cell is filled, reports the joined code through OnCodeCompleteListener. The
 * delete key clears the last filled cell through backFocus. The mIsEditing flag makes sure
 * completion is reported only once per pass through an empty cell, and onMeasure widens the cells
 * and the gaps between them to fill the measured width.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.quasavex.assistantphone.R;

import java.lang.reflect.Field;

/**
 * 验证码控件
 */

public class CodeInputLayout extends LinearLayout implements TextWatcher, View.OnKeyListener, View.OnFocusChangeListener, View.OnTouchListener {

    private static final String TAG = "CodeInputLayout";

    /**
     * 输入类型
     */
    public enum InputType {

        /*
        数字
         */

        NUMBER,

        /**
         * 数字密码
         */
        NUMBER_PASSWORD,

        /*
        文字
         */
        TEXT,

        /**
         * 文字密码
         */
        TEXT_PASSWORD,

        /**
         * 电话
         */
        PHONE
    }

    /**
     * Read from et_number; if the attribute is missing or the value is 0 or less, the integer
     * resource default is used.
     */
    private int mEtNumber; // 验证码个数
    private float mEtTextSize; // 文字大小
    private int mEtTextColor; // 文字颜色
    /**
     * Starts from judgeEtWidth, and updateCellSize can shrink it when the layout is narrower than
     * all cells at this width.
     */
    private int mEtWidth; // 验证码宽度
    private int mEtTextBg; // 验证码背景图
    private int mCursorDrawable;

    /**
     * Used only when cells are built in initInputCell, so a later change affects only cells built
     * after it.
     */
    private InputType mEtInputType; // 控件输入类型

    private OnCodeCompleteListener mOnCodeCompleteListener;
    private AfterTextChangeListener mAfterTextChangeListener;

    /**
     * Set to true whenever focus lands on an empty cell and cleared by handlerResult. Completion
     * is reported only while it is true.
     */
    private boolean mIsEditing = false;

    public CodeInputLayout(Context context) {
        this(context, null);
    }


    public CodeInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The indices used below follow this array's order: 0 background, 1 cursor, 2 input type,
        // 3 count, 4 text colour, 5 text size.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.et_bg, R.attr.et_cursor, R.attr.et_inputType, R.attr.et_number, R.attr.et_text_color,
                R.attr.et_text_size});
        mEtNumber = ta.getInteger(3, getResources().getInteger(R.integer.x_account_default_sms_code_length));
        if (mEtNumber <= 0) {
            mEtNumber = context.getResources().getInteger(R.integer.x_account_default_sms_code_length);
        }

        // The input type is stored as an enum ordinal, and the default is NUMBER's ordinal (0).
        int inputtype = ta.getInt(2, InputType.NUMBER.ordinal());
        mEtInputType = InputType.values()[inputtype];
        mEtTextColor = ta.getColor(4, Color.BLACK);
        // getDimension returns pixels, and initInputCell applies the size with COMPLEX_UNIT_PX, so
        // the fallback of 24 means 24 px.
        mEtTextSize = ta.getDimension(5, 24);
        mEtTextBg = ta.getResourceId(0, android.R.color.transparent);
        mCursorDrawable = ta.getResourceId(1, R.drawable.account_x_cursor_input);
        // The base cell width depends on the cell count, so it is chosen only after mEtNumber is
        // settled.
        judgeEtWidth(context);
        ta.recycle();
        // The layout listens for touches too, so a tap in a gap between cells still focuses the
        // first empty cell.
        setOnTouchListener(this);
        initView();
    }


    /**
     * Sets the cursor drawable by writing hidden TextView and editor fields through reflection.
     * Any failure, such as a missing field or a null editor, is caught and logged, and the cell
     * keeps its default cursor.
     */
    private void changeEditTextCursorDrawable(TextView mEditText, @DrawableRes int drawableId) {
        if (mEditText == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
        try {
            Field mCursorDrawableResField = TextView.class.getDeclaredField("mCursorDrawableRes");
            if (null != mCursorDrawableResField) {
                mCursorDrawableResField.setAccessible(true);
                mCursorDrawableResField.setInt(mEditText, drawableId);
            }

            Field editorField = TextView.class.getDeclaredField("mEditor");
            if (null != editorField) {
                editorField.setAccessible(true);
                Object editor = editorField.get(mEditText);
                Field dr = editor.getClass().getDeclaredField("mCursorDrawable");
                if (dr != null) {
                    dr.setAccessible(true);
                    // The editor field holds a pair of cursor drawables, and both slots get the
                    // same drawable.
                    dr.set(editor, new Drawable[]{drawable, drawable});
                }
            }
        } catch (Throwable t) {
            LogWrapper.info(TAG, t.getMessage());
        }
    }

    private void initInputCell(EditText et, int index) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        et.setLayoutParams(lp);
        // Each cell's id is its index, so the ids run from 0 to mEtNumber - 1.
        et.setId(index);
        et.setGravity(Gravity.CENTER);
        et.setTextColor(mEtTextColor);
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEtTextSize);
        et.setMaxLines(1);
        // The filter removes anything that is not an ASCII letter or digit before it reaches the
        // cell.
        et.setFilters(new InputFilter[]{new CustomInputFilter()});
        et.setPadding(0, 0, 0, (int) CommonUtils.dip2Px(getContext(), 8));
        // Cursors start hidden; updateFocus shows the cursor only on the first empty cell.
        et.setCursorVisible(false);
        et.setBackgroundResource(mEtTextBg);
        changeEditTextCursorDrawable(et, mCursorDrawable);

        switch (mEtInputType) {
            case NUMBER:
                et.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                break;
            case NUMBER_PASSWORD:
                et.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case TEXT:
                et.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                break;
            case TEXT_PASSWORD:
                et.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            // This default branch covers PHONE.
            default:
                et.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
        }

        // All four listeners are this layout, so every cell shares the same handlers.
        et.addTextChangedListener(this);
        et.setOnFocusChangeListener(this);
        et.setOnKeyListener(this);
        et.setOnTouchListener(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateCellSize();
    }

    /**
     * Example: with 6 cells and mEtWidth of 120 px, the minimum width is 720. A measured width of
     * 900 gives each gap (900 - 720) / 5 = 36 px. A measured width of 600 sets mEtWidth to 100
     * with no gap.
     */
    private void updateCellSize() {
        int mLayoutW = getMeasuredWidth();

        int mDefW = mEtWidth * mEtNumber;//计算最小宽度

        int cursor = 0;
        if (mLayoutW <= mDefW) {
            // 框框进行缩小
            mEtWidth = getMeasuredWidth() / mEtNumber;
        } else if (mEtNumber > 1) {
            cursor = (getMeasuredWidth() - mEtWidth * mEtNumber) / (mEtNumber - 1);
        }

        LayoutParams lp;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            lp = (LayoutParams) child.getLayoutParams();
            lp.width = mEtWidth;
            // Only cells after the first one get the gap as their left margin.
            if (i > 0) {
                lp.leftMargin = cursor;
            }
            child.setLayoutParams(lp);
        }
    }

    /**
     * Each setText("") fires afterTextChanged with empty text, which skips paste handling but
     * still reports the shrinking result. updateFocus then focuses the first cell.
     */
    public void clearContent() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            EditText childAt = (EditText) getChildAt(i);
            childAt.setText("");
            childAt.setCursorVisible(false);
            childAt.setFocusableInTouchMode(false);
        }
        updateFocus();
    }

    /**
     * Cells fill in order, so a non-empty last cell is taken to mean the whole code is entered.
     */
    public boolean isAuthCodeComplete() {
        EditText lastChild = (EditText) getChildAt(getChildCount() - 1);
        return lastChild.getText().length() > 0;
    }

    private void initView() {

        for (int i = 0; i < this.mEtNumber; i++) {
            EditText et = new EditText(getContext());
            initInputCell(et, i);
            addView(et);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text, such as a cleared cell, skips paste and focus handling, but the listener is
        // still told the current joined string.
        if (s.length() != 0) {
            dealPaste(s);
            updateFocus();
        }

        if (mAfterTextChangeListener != null) {
            mAfterTextChangeListener.afterTextChange(getResultOnly());
        }
    }

    /**
     * 处理粘贴（多个字符的情况）
     */
    private void dealPaste(CharSequence charSequence) {
        // The edited cell keeps the first character, and the rest fill empty cells in child order
        // starting at cell 0. Characters beyond the last cell are dropped. Example: with 4 empty
        // cells, pasting "12" into cell 0 leaves cell 0 with "1" and cell 1 with "2", then focuses
        // cell 2 and stops.
        if (charSequence.length() > 1) {
            StringBuilder tempSb = new StringBuilder(charSequence.subSequence(1, charSequence.length()));

            int childCount = getChildCount();

            for (int i = 0; i < childCount; i++) {
                EditText childEt = (EditText) getChildAt(i);

                if (childEt.getText().length() < 1) {
                    if (tempSb.length() > 0) {
                        childEt.setText(tempSb.substring(0, 1));
                        childEt.setCursorVisible(false);
                        childEt.setFocusableInTouchMode(false);
                        tempSb.delete(0, 1);
                    } else {
                        // Once the pasted characters run out, the next empty cell takes the cursor
                        // and focus, and the loop ends.
                        childEt.setCursorVisible(true);
                        childEt.setFocusableInTouchMode(true);
                        childEt.requestFocus();
                        return;
                    }
                } else {

                    //子view字符串大于1个，截取
                    if (childEt.getText().length() > 1) {
                        // Cutting the text back to one character fires afterTextChanged again,
                        // this time with length 1.
                        childEt.setText(childEt.getText().subSequence(0, 1));
                    }
                    childEt.setCursorVisible(false);
                    childEt.setFocusableInTouchMode(false);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The update is posted so it runs after the current focus change finishes. Focus is
            // redirected to the first empty cell even if the user tapped a later one.
            post(new Runnable() {
                @Override
                public void run() {
                    updateFocus();
                }
            });
        }
    }

    /**
     * 更新光标
     */
    public void updateFocus() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            EditText childAt = (EditText) getChildAt(i);
            // Filled cells before the first empty one lose touch focusability, so focus can only
            // sit on the first empty cell.
            if (childAt.getText().length() < 1) {
                childAt.setCursorVisible(true);
                childAt.setFocusableInTouchMode(true);
                childAt.requestFocus();
                mIsEditing = true;
                return;
            }
            childAt.setCursorVisible(false);
            childAt.setFocusableInTouchMode(false);
        }

        // The loop returns at any empty cell, so reaching this line means every cell holds text.
        if (isAuthCodeComplete()) {// 验证码输入完成
            handlerResult();
        }
    }

    /**
     * Scans from the last cell, clears the last one that holds text and focuses it. Example: with
     * "12" in 4 cells, cell 1 is cleared and focused. Clearing fires afterTextChanged with empty
     * text.
     */
    private void backFocus() {
        for (int i = getChildCount() - 1; i >= 0; i--) { //循环删除时判断View是否被显示在前一个中; 否则显示在当前的
            EditText childAt = (EditText) getChildAt(i);
            if (childAt.getText().length() >= 1) {
                childAt.setText("");
                childAt.setCursorVisible(true);
                childAt.setFocusableInTouchMode(true);
                childAt.requestFocus();
                mIsEditing = true;
                return;
            }

            // When every cell is empty, only cell 0 stays focusable so typing starts there again.
            if (i == 0) {
                childAt.setCursorVisible(true);
                childAt.setFocusableInTouchMode(true);
            } else {
                childAt.setCursorVisible(false);
                childAt.setFocusableInTouchMode(false);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Delete is consumed on both key down and key up, so the EditText never deletes by itself,
        // and backFocus runs once, on key up.
        if (keyCode == KeyEvent.KEYCODE_DEL) {//监听回退按钮
            if (event.getAction() == KeyEvent.ACTION_UP) {
                backFocus();
            }
            return true;
        }
        return false;
    }

    /**
     * Joins cell texts in order, so a partly entered code gives a shorter string.
     */
    private String getResultOnly() {
        String result;
        StringBuilder sb = new StringBuilder();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            sb.append(((EditText) getChildAt(i)).getText());
        }
        result = sb.toString();
        return result;
    }

    private void handlerResult() {
        // Guards against a second report, for example when a posted onFocusChange runs updateFocus
        // again after completion, until focus returns to an empty cell.
        if (mIsEditing == false) {
            return;
        }
        mIsEditing = false;
        int childCount = getChildCount();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < childCount; i++) {
            result.append(((EditText) getChildAt(i)).getText());
        }

        if (mOnCodeCompleteListener != null) {
            mOnCodeCompleteListener.onComplete(result.toString());
        }
    }

    /**
     * The base width passed to dip2Px is 60 for up to 4 cells, 40 for 5 or 6 cells, and 30 for
     * more.
     */
    private void judgeEtWidth(Context context) {
        if (mEtNumber <= 4) {
            mEtWidth = (int) CommonUtils.dip2Px(context, 60);
        } else if (mEtNumber > 4 && mEtNumber <= 6) {
            mEtWidth = (int) CommonUtils.dip2Px(context, 40);
        } else {
            mEtWidth = (int) CommonUtils.dip2Px(context, 30);
        }
    }

    /**
     * 设置验证码个数
     */
    public void setCodeNumber(int number) {
        // A count of 0 or less keeps the current count, but the cells are still rebuilt.
        if (number > 0) {
            if (mEtNumber != number) {
                mEtNumber = number;
            }
        }

        // Rebuilding resets the width from the count, drops the old cells and anything typed in
        // them, and builds new cells from the current settings.
        judgeEtWidth(getContext());
        if (getChildCount() > 0) {
            removeAllViews();
        }
        initView();
    }


    public void setOnCodeCompleteListener(OnCodeCompleteListener listener) {
        this.mOnCodeCompleteListener = listener;
    }

    /** 验证码输入完成监听 */
    public interface OnCodeCompleteListener {
        void onComplete(String result);
    }

    /**
     * The enabled state is passed to every cell so that no cell accepts input while the layout is
     * disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Only stored; existing cells keep their type until setCodeNumber rebuilds them.
     */
    public void setInputType(InputType inputType) {
        this.mEtInputType = inputType;
    }

    /**
     * Changes only the existing cells. mEtTextColor stays the same, so rebuilt cells go back to
     * the styled colour.
     */
    public void setTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
    }

    /**
     * 设置验证码变化监听
     */
    public void setAfterTextChangeListener(AfterTextChangeListener afterTextChangeListener) {
        this.mAfterTextChangeListener = afterTextChangeListener;
    }

    public interface AfterTextChangeListener {
        void afterTextChange(String content);
    }

    /**
     * Shared by the layout and every cell. It focuses the first empty cell and shows the keyboard,
     * then returns false so the touched view still handles the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            EditText childAt = (EditText) getChildAt(i);

            if (childAt.getText().length() < 1) {
                childAt.requestFocus();
                KeyboardController.showKeyboard(getContext(), childAt);
                break;
            }
        }
        return false;
    }

    /**
     * The private constructor means only this class can create the filter. Example: source "1a-2"
     * becomes "1a2", and input with no letters or digits becomes empty and is discarded.
     */
    public static class CustomInputFilter implements InputFilter {
        private CustomInputFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 只允许英文和数字
            StringBuilder result = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                    result.append(c);
                }
            }
            return result.toString();
        }
    }
}
