/*
 * Builds a row of single-character EditText cells that together collect a fixed-length code of
 * ASCII letters and digits. Each cell sends its text changes, key presses, focus changes and
 * touches back to this layout. The layout spreads multi-character input across the empty cells,
 * moves the cursor and focus to the first empty cell, and clears the last filled cell on delete.
 * The awaitingComplete flag is set whenever an empty cell takes focus or a cell is cleared, so
 * tryCompleteCode calls the complete listener once per fill rather than on every pass over a full
 * row. The after-text listener gets the joined text of all cells after every change.
 */
package com.quasavex.assistantphone.connect.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.R;

import app.anim.ToastUtils2;
import com.blankj.utilcode.util.KeyboardUtils;

import java.lang.reflect.Field;

public class CodeInputLayout extends LinearLayout implements TextWatcher, View.OnKeyListener, View.OnFocusChangeListener, View.OnTouchListener {
    public static final String TAG = CodeInputLayout.class.getSimpleName();
    /**
     * Cell count; onMeasure divides the measured width by it.
     */
    public int codeNumber;
    public InputType inputType;
    public int cellWidth;
    public int textColor;
    public float textSize;
    public int cellBackgroundRes;
    public int cursorDrawableRes;
    /**
     * Set when a cell is cleared or an empty cell is focused, and reset once the complete listener
     * has run. A full row is therefore reported only once until something is removed again.
     */
    public boolean awaitingComplete = false;

    public CodeInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.et_bg, R.attr.et_cursor, R.attr.et_inputType, R.attr.et_number, R.attr.et_text_color,
                        R.attr.et_text_size});
        // Indices follow the order of the attribute array above: 0 background, 1 cursor, 2 input
        // type, 3 cell count, 4 text colour, 5 text size.
        codeNumber = typedArray.getInteger(3, getResources().getInteger(R.integer.connect_cast_default_code_length));
        // The stored integer indexes InputType in declaration order, so 0 gives NUMBER and 4 gives
        // PHONE.
        inputType = InputType.values()[typedArray.getInt(2, 0)];
        textColor = typedArray.getColor(4, Color.BLACK);
        // getDimension returns pixels, and cells apply the size with COMPLEX_UNIT_PX, so the
        // fallback of 24 is 24px.
        textSize = typedArray.getDimension(5, 24);
        cellBackgroundRes = typedArray.getResourceId(0, android.R.color.transparent);
        cursorDrawableRes = typedArray.getResourceId(1, R.drawable.connect_shape_cursor_input);
        // Must come after codeNumber is read, because the width tier depends on the count.
        updateCellSize(context);
        typedArray.recycle();
        // A touch on the layout itself, not only on a cell, reaches onTouch and focuses the first
        // empty cell.
        setOnTouchListener(this);
        createCells();
    }

    /**
     * Joins the cells in child order, and empty cells add nothing; cells "1", "2", empty, empty
     * give "12".
     */
    private String getResultOnly() {
        int codeSize = getChildCount();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < codeSize; i++) {
            EditText editText = (EditText) getChildAt(i);
            code.append(editText.getText());
        }
        return code.toString();
    }

    /**
     * Each setText fires afterTextChanged, so the after-text listener sees the code shrink once
     * per cell. tryCompleteCode then gives the first cell focus and arms awaitingComplete.
     */
    public void clear() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            EditText editText = (EditText) getChildAt(i);
            editText.setText("");
            editText.setCursorVisible(false);
            editText.setFocusableInTouchMode(false);
        }
        tryCompleteCode();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text skips redistribution and completion but still reaches the after-text callback
        // below.
        if (s.length() != 0) {
            if (s.length() > 1) {
                // Characters after the first are handed to empty cells in order. Pasting "1234"
                // into the first of four empty cells leaves "1" there and puts "2", "3" and "4" in
                // the next three. Characters left over once the empty cells run out are dropped.
                StringBuilder sb = new StringBuilder(s.subSequence(1, s.length()));
                for (int i = 0, size = getChildCount(), left = sb.length(); i < size; i++) {
                    EditText editText = (EditText) getChildAt(i);
                    if (editText.getText().length() < 1) {
                        if (left > 0) {
                            editText.setText(sb.substring(0, 1));
                            editText.setCursorVisible(false);
                            editText.setFocusableInTouchMode(false);
                            sb.delete(0, 1);
                            left--;
                        } else {
                            // Out of characters: the first remaining empty cell gets the cursor
                            // and focus, and the loop stops.
                            editText.setCursorVisible(true);
                            editText.setFocusableInTouchMode(true);
                            editText.requestFocus();
                            break;
                        }
                    } else {
                        // Filled cells are cut to their first character. This setText, like the
                        // one above, re-enters afterTextChanged for that cell.
                        if (editText.getText().length() > 1) {
                            editText.setText(editText.getText().subSequence(0, 1));
                        }
                        editText.setCursorVisible(false);
                        editText.setFocusableInTouchMode(false);
                    }
                }
            }

            // Runs after every non-empty change, including a single typed character. It either
            // moves focus to the next empty cell or reports a full code.
            tryCompleteCode();
        }
        // Fires on every change, complete or not, with the cells joined by getResultOnly.
        if (afterTextChangeListener != null) {
            //只回调字符串
            String code = getResultOnly();
            afterTextChangeListener.afterTextChanged(code);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Appends codeNumber cells without removing existing ones, so setCodeNumber removes the old
     * children first.
     */
    public final void createCells() {
        for (int i = 0; i < codeNumber; i++) {
            {
                EditText editText = new EditText(getContext());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM;
                editText.setLayoutParams(layoutParams);

                // Ids are the cell indexes, from 0 to codeNumber - 1.
                editText.setId(i);
                editText.setGravity(Gravity.CENTER);
                editText.setTextColor(textColor);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                editText.setMaxLines(1);
                // The filter removes every character that is not an ASCII letter or digit,
                // whatever the input type allows.
                editText.setFilters(new InputFilter[]{new AlphanumericInputFilter()});
                // Cursors start hidden; the text, key and completion handlers show one only on the
                // cell meant to take input.
                editText.setCursorVisible(false);
                editText.setBackgroundResource(cellBackgroundRes);
                Drawable drawable = ContextCompat.getDrawable(getContext(), cursorDrawableRes);
                // From Android 10 the public setter applies the cursor drawable. Older versions
                // set private cursor fields on TextView and its editor by reflection, and any
                // failure is only logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    editText.setTextCursorDrawable(drawable);
                } else {
                    try {
                        Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                        if (f != null) {
                            f.setAccessible(true);
                            f.setInt(editText, cursorDrawableRes);
                        }
                        final Field f2 = TextView.class.getDeclaredField("mEditor");
                        if (f2 != null) {
                            f2.setAccessible(true);
                            final Object o = f2.get(editText);
                            Field f3 = o.getClass().getDeclaredField("mCursorDrawable");
                            if (f3 != null) {
                                f3.setAccessible(true);
                                // Both entries of the two-element array get the same drawable.
                                f3.set(o, new Drawable[]{drawable, drawable});
                            }
                        }
                    } catch (Throwable e) {
                        Logger.i(TAG, e.getMessage());
                    }
                }
                // Changes only the keyboard and, for the password variants, masking; the filter
                // still limits which characters are kept.
                switch (inputType) {
                    case PHONE:
                        editText.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
                        break;
                    case TEXT:
                        editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                        break;
                    case TEXT_PASSWORD:
                        editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        break;
                    case NUMBER:
                        editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                        break;
                    case NUMBER_PASSWORD:
                        editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                        break;
                }
                // This layout becomes the text, focus, key and touch listener of each cell.
                editText.addTextChangedListener(this);
                editText.setOnFocusChangeListener(this);
                editText.setOnKeyListener(this);
                editText.setOnTouchListener(this);
                addView(editText);
            }
        }
    }

    /**
     * Picks a preferred width by count: up to 4 cells get 60, 5 or 6 get 42, and more get 30, each
     * passed through ToastUtils2.dpToPx. onMeasure may shrink it.
     */
    public final void updateCellSize(Context context) {
        if (codeNumber <= 4) {
            cellWidth = ToastUtils2.dpToPx(context, 60);
        } else if (codeNumber <= 6) {
            cellWidth = ToastUtils2.dpToPx(context, 42);
        } else {
            cellWidth = ToastUtils2.dpToPx(context, 30);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // tryCompleteCode may call requestFocus on another cell, so it runs on a later message
            // rather than inside this focus callback.
            post(this::tryCompleteCode);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Delete is handled the same way from any cell, whichever one has focus.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Walks back from the last cell. Empty cells on the way lose their cursor and
                // touch focus, except the first cell, which keeps them so an all-empty row can
                // still take input. For "12__", the last two cells are hidden and the second cell
                // is cleared and focused, leaving "1___".
                for (int i = getChildCount() - 1; i >= 0; i--) {
                    EditText editText = (EditText) getChildAt(i);
                    if (editText.getText().length() >= 1) {
                        editText.setText("");
                        editText.setCursorVisible(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        // Clearing re-arms the complete callback for the next time the row fills.
                        awaitingComplete = true;
                        return true;
                    } else {
                        if (i == 0) {
                            editText.setCursorVisible(true);
                            editText.setFocusableInTouchMode(true);
                        } else {
                            editText.setCursorVisible(false);
                            editText.setFocusableInTouchMode(false);
                        }
                    }
                }
            }
            // The key-down of DEL is consumed as well, so the cell's own delete handling never
            // runs.
            return true;
        }
        return false;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int space = 0;
        // If the measured width cannot fit the preferred widths, cells shrink to width /
        // codeNumber with no gaps. Otherwise the spare width is split into codeNumber - 1 gaps, and
        // a single cell gets none.
        // Example: 300px wide with 4 cells of 60px gives (300 - 240) / 3 = 20px gaps. A shrunk
        // cellWidth is kept for later measures.
        if (getMeasuredWidth() <= cellWidth * codeNumber) {
            cellWidth = getMeasuredWidth() / codeNumber;
        } else if (codeNumber > 1) {
            space = (getMeasuredWidth() - cellWidth * codeNumber) / (codeNumber - 1);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.width = cellWidth;
            // Height is fixed at 60 through ToastUtils2.dpToPx, whatever the height spec.
            lp.height = ToastUtils2.dpToPx(getContext(), 60);
            if (i > 0) {
                lp.leftMargin = space;
            }
            // setLayoutParams requests another layout pass, and the children take the new width
            // and margin then.
            child.setLayoutParams(lp);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            EditText editText = (EditText) getChildAt(i);
            if (editText.getText().length() < 1) {
                editText.requestFocus();
                KeyboardUtils.showSoftInput(editText);
                break;
            }
        }
        return false;
    }

    public void setInputType(InputType inputType) {
        // Only stores the type; existing cells keep theirs until createCells runs again, for
        // example through setCodeNumber.
        this.inputType = inputType;
    }

    public void setCodeNumber(int size) {
        // A size of zero or less keeps the current count, but the cells are still rebuilt and any
        // entered text is lost.
        if (size > 0 && codeNumber != size) codeNumber = size;
        updateCellSize(getContext());
        if (getChildCount() > 0) {
            removeAllViews();
        }
        createCells();
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it without a theme. Only
     * current cells change; cells rebuilt later use textColor.
     */
    public void setTextColor(@ColorRes int color) {
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View view = getChildAt(i);
            if (view instanceof EditText) {
                ((EditText) view).setTextColor(getResources().getColor(color, null));
            }
        }
    }

    /**
     * Only current cells change; rebuilt cells use cellBackgroundRes.
     */
    public void setTextBg(@DrawableRes int bgRes) {
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View view = getChildAt(i);
            if (view instanceof EditText) {
                view.setBackgroundResource(bgRes);
            }
        }
    }

    /**
     * Declaration order matters, because the et_inputType attribute value indexes values().
     */
    public enum InputType {
        NUMBER,
        NUMBER_PASSWORD,
        TEXT,
        TEXT_PASSWORD,
        PHONE
    }

    /**
     * 用于监听输入事件，只在码全部存在的情况下回调
     */
    public void setOnCodeCompleteListener(CodeCompleteListener listener) {
        onCodeCompleteListener = listener;
    }
    /**
     * Called by tryCompleteCode with the joined code; may be null.
     */
    public CodeCompleteListener onCodeCompleteListener;
    public interface CodeCompleteListener {
        void onComplete(String code);
    }

    /**
     * Stops at the first empty cell, giving it the cursor and focus and arming awaitingComplete,
     * while filled cells before it lose their cursor. Only a full row with the flag armed is
     * joined and reported, and reporting disarms the flag.
     */
    public void tryCompleteCode() {
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            EditText editText = (EditText) getChildAt(i);
            if (editText.getText().length() < 1) {
                editText.setCursorVisible(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                awaitingComplete = true;
                return;
            } else {
                editText.setCursorVisible(false);
                editText.setFocusableInTouchMode(false);
            }
        }
        boolean shouldComplete = ((EditText) getChildAt(getChildCount() - 1)).getText().length() > 0;
        // On a full row, repeated calls report nothing until a cell has been empty again.
        if (!shouldComplete || !awaitingComplete)
            return;
        awaitingComplete = false;
        final int childCount = getChildCount();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < childCount; i++) {
            EditText editText = (EditText) getChildAt(i);
            code.append(editText.getText());
        }
        if (onCodeCompleteListener != null) {
            onCodeCompleteListener.onComplete(code.toString());
        }
    }

    /**
     * Gets the joined code after every cell change; may be null.
     */
    public TextChangeListener afterTextChangeListener;
    public void setAfterTextChangeListener(TextChangeListener listener) {
        afterTextChangeListener = listener;
    }

    public interface TextChangeListener {
        void afterTextChanged(String text);
    }

    public static class AlphanumericInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder builder = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                    builder.append(c);
                }
            }
            return builder.toString();
        }
    }

    /**
     * The layout and every cell take the new state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only cells present now change; cells created later by createCells start enabled.
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            //noinspection ConstantConditions
            getChildAt(i).setEnabled(enabled);
        }
    }
}
